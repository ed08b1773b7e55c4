/*
 * Gives typed access to the retire-player layout, rooted at a NestedScrollView. It holds a close
 * button, an autocomplete text field, a LinearLayout for the incoming batter and two radio
 * buttons. Both inflate overloads end in bind, which resolves the five children in a fixed order
 * and throws a NullPointerException for the first one that is absent. A returned binding always
 * holds all five plus the root, which getRoot returns typed as NestedScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the retire screen: who retires (striker or non-striker), who comes in, and Done.
 */
public final class FragmentRetirePlayerBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so that getRoot's narrowed return type lets callers use scroll
   * methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final AppCompatAutoCompleteTextView etReplacedBy;

  @NonNull
  public final LinearLayout newBatsmanLayout;

  /**
   * notRetiredPlayer and retiredPlayer are separate fields. Nothing here links them; any grouping
   * between them comes from the layout.
   */
  @NonNull
  public final AppCompatRadioButton notRetiredPlayer;

  @NonNull
  public final AppCompatRadioButton retiredPlayer;

  private FragmentRetirePlayerBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton closeButton,
      @NonNull AppCompatAutoCompleteTextView etReplacedBy,
      @NonNull LinearLayout newBatsmanLayout,
      @NonNull AppCompatRadioButton notRetiredPlayer,
      @NonNull AppCompatRadioButton retiredPlayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.etReplacedBy = etReplacedBy;
    this.newBatsmanLayout = newBatsmanLayout;
    this.notRetiredPlayer = notRetiredPlayer;
    this.retiredPlayer = retiredPlayer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetirePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot derive layout params for the root from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetirePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_retire_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetirePlayerBinding bind(@NonNull View rootView) {
    // The first view missing, in lookup order, is named in the exception.
    int id;
    missingId: {
      // Example: if both radio buttons are absent, notRetiredPlayer is tried first, so the message
      // names R.id.notRetiredPlayer and retiredPlayer is never looked up.
      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.etReplacedBy;
      AppCompatAutoCompleteTextView etReplacedBy = ViewBindings.findChildViewById(rootView, id);
      if (etReplacedBy == null) {
        break missingId;
      }

      id = R.id.newBatsmanLayout;
      LinearLayout newBatsmanLayout = ViewBindings.findChildViewById(rootView, id);
      if (newBatsmanLayout == null) {
        break missingId;
      }

      id = R.id.notRetiredPlayer;
      AppCompatRadioButton notRetiredPlayer = ViewBindings.findChildViewById(rootView, id);
      if (notRetiredPlayer == null) {
        break missingId;
      }

      id = R.id.retiredPlayer;
      AppCompatRadioButton retiredPlayer = ViewBindings.findChildViewById(rootView, id);
      if (retiredPlayer == null) {
        break missingId;
      }

      // All five children were found. The cast to NestedScrollView still depends on the layout's
      // root type, which no lookup checks, so a different root throws ClassCastException.
      return new FragmentRetirePlayerBinding((NestedScrollView) rootView, closeButton, etReplacedBy, newBatsmanLayout, notRetiredPlayer, retiredPlayer);
    }
    // id holds the last id assigned before the break, which is always the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
