/*
 * Holds typed references to fragment_wicket_fall, a NestedScrollView root containing a done
 * button, a check box, two auto-complete inputs, two spinners and three text labels. Only the
 * three-argument inflate exists, so callers supply the container and the attach flag. inflate
 * hands the root to bind, which finds all nine children by id or throws naming the first one
 * absent. The binding keeps no state beyond these references; owning code reads and writes the
 * views through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

public final class FragmentWicketFallBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton doneButton;

  /**
   * Bound to cbBatsmenCrossed.
   */
  @NonNull
  public final AppCompatCheckBox batsmenCrossedCheckBox;

  /**
   * Bound to etHelpedBy; helpedByText is the separate tvHelpedBy label.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView helpedByInput;

  /**
   * Bound to etNextBatsmen, while nextBatsmanText uses tvNextBatsman; the two ids differ in
   * spelling, so search for each exactly.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView nextBatsmenInput;

  /**
   * Bound to spWhoGotOut; the binding sets no adapter or selection on it.
   */
  @NonNull
  public final AppCompatSpinner whoGotOutSpinner;

  @NonNull
  public final AppCompatSpinner wicketTypesSpinner;

  @NonNull
  public final AppCompatTextView helpedByText;

  @NonNull
  public final AppCompatTextView nextBatsmanText;

  @NonNull
  public final AppCompatTextView whoGotOutText;

  /**
   * Argument order must match the call in bind; the three AppCompatTextView and the two spinner
   * parameters share types, so a swap would compile yet bind the wrong views.
   */
  private FragmentWicketFallBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton doneButton, @NonNull AppCompatCheckBox batsmenCrossedCheckBox,
      @NonNull AppCompatAutoCompleteTextView helpedByInput,
      @NonNull AppCompatAutoCompleteTextView nextBatsmenInput,
      @NonNull AppCompatSpinner whoGotOutSpinner, @NonNull AppCompatSpinner wicketTypesSpinner,
      @NonNull AppCompatTextView helpedByText, @NonNull AppCompatTextView nextBatsmanText,
      @NonNull AppCompatTextView whoGotOutText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.batsmenCrossedCheckBox = batsmenCrossedCheckBox;
    this.helpedByInput = helpedByInput;
    this.nextBatsmenInput = nextBatsmenInput;
    this.whoGotOutSpinner = whoGotOutSpinner;
    this.wicketTypesSpinner = wicketTypesSpinner;
    this.helpedByText = helpedByText;
    this.nextBatsmanText = nextBatsmanText;
    this.whoGotOutText = whoGotOutText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWicketFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the scroll view itself, and parent, if given, only
    // contributes layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_wicket_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWicketFallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and stop at the first null, leaving that id in id for the error
    // message.
    missingId: {
      id = R.id.btnDone;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.cbBatsmenCrossed;
      AppCompatCheckBox batsmenCrossedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (batsmenCrossedCheckBox == null) {
        break missingId;
      }

      id = R.id.etHelpedBy;
      AppCompatAutoCompleteTextView helpedByInput = ViewBindings.findChildViewById(rootView, id);
      if (helpedByInput == null) {
        break missingId;
      }

      id = R.id.etNextBatsmen;
      AppCompatAutoCompleteTextView nextBatsmenInput = ViewBindings.findChildViewById(rootView, id);
      if (nextBatsmenInput == null) {
        break missingId;
      }

      id = R.id.spWhoGotOut;
      AppCompatSpinner whoGotOutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (whoGotOutSpinner == null) {
        break missingId;
      }

      id = R.id.spWicketTypes;
      AppCompatSpinner wicketTypesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wicketTypesSpinner == null) {
        break missingId;
      }

      id = R.id.tvHelpedBy;
      AppCompatTextView helpedByText = ViewBindings.findChildViewById(rootView, id);
      if (helpedByText == null) {
        break missingId;
      }

      id = R.id.tvNextBatsman;
      AppCompatTextView nextBatsmanText = ViewBindings.findChildViewById(rootView, id);
      if (nextBatsmanText == null) {
        break missingId;
      }

      id = R.id.tvWhoGotOut;
      AppCompatTextView whoGotOutText = ViewBindings.findChildViewById(rootView, id);
      if (whoGotOutText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView; reached only when all
      // nine views were found.
      return new FragmentWicketFallBinding((NestedScrollView) rootView, doneButton,
          batsmenCrossedCheckBox, helpedByInput, nextBatsmenInput, whoGotOutSpinner,
          wicketTypesSpinner, helpedByText, nextBatsmanText, whoGotOutText);
    }
    // Example: if etHelpedBy is absent, the first two lookups succeed, id is R.id.etHelpedBy, and
    // the message ends in id/etHelpedBy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
