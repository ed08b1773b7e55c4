/*
 * Binds the extras sheet layout to its root LinearLayout and one text view, extrasText. inflate
 * builds the layout and passes the root to bind. bind searches below the root for R.id.extrasText
 * and creates the binding only when it is found, otherwise it throws a NullPointerException with
 * that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the extras sheet.
 */
public final class FragmentExtrasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView extrasText;

  private FragmentExtrasBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView extrasText) {
    this.rootView = rootView;
    this.extrasText = extrasText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. The view is attached once, below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtrasBinding bind(@NonNull View rootView) {
    // The first view missing, in lookup order, is named in the exception.
    int id;
    missingId: {
      id = R.id.extrasText;
      AppCompatTextView extrasText = ViewBindings.findChildViewById(rootView, id);
      if (extrasText == null) {
        break missingId;
      }

      // The cast assumes the layout's own root; any other root type throws ClassCastException
      // here.
      return new FragmentExtrasBinding((LinearLayout) rootView, extrasText);
    }
    // Only one id is searched, so this message always names extrasText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
