/*
 * Wraps the root LinearLayout of activity_login and nothing more. inflate builds the layout and
 * optionally adds it to a parent, and bind only casts the root.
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
 * View binding for the login screen; the activity looks its views up itself.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching needs a non-null parent. The inflater itself is never asked to attach, so the view
    // is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // No child is looked up, so binding never fails for a missing view. A root that is not a
    // LinearLayout throws ClassCastException.
    return new ActivityLoginBinding((LinearLayout) rootView);
  }
}
