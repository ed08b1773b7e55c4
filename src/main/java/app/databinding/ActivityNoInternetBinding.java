/*
 * Wraps the activity_no_internet layout's root LinearLayout. inflate builds the view tree and bind
 * only casts it, so getRoot returns the binding's only view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calratix.scorer.R;

/**
 * View binding for the no-internet screen; the activity looks its views up itself.
 */
public final class ActivityNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityNoInternetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attaching happens once, below, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetBinding bind(@NonNull View rootView) {
    // With no lookups this cannot throw for a missing child. Only a root that is not a
    // LinearLayout fails, with ClassCastException.
    return new ActivityNoInternetBinding((LinearLayout) rootView);
  }
}
