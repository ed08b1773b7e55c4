/*
 * Turns the match settings layout into a binding that holds the root LinearLayout and the toolbar.
 * inflate creates the view tree and passes it to bind. bind finds the toolbar below the root and
 * throws a NullPointerException naming R.id.toolbar when it is missing, so a built binding always
 * has a toolbar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the match settings screen (R.layout.activity_match_settings): the toolbar; the
 * settings fragment goes into R.id.fragmentContainer.
 */
public final class ActivityMatchSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMatchSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent sets the root's layout parameters without attaching it. The
    // addView below attaches it once, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // With this block, a miss skips the constructor and falls through to the shared error path.
    // With only one view there is only one way out.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMatchSettingsBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
