/*
 * Holds the root LinearLayout and the WebView of the activity_license layout. inflate builds the
 * layout and hands the root to bind. bind looks the web view up by id and fails with the id's
 * resource name when it is absent. Callers keep the binding and read webViewLicenses from it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the web page screen (R.layout.activity_license): the web view; the activity
 * looks its toolbar up itself.
 */
public final class ActivityLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webViewLicenses;

  private ActivityLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webViewLicenses) {
    this.rootView = rootView;
    this.webViewLicenses = webViewLicenses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters. Attaching is left to
    // addView below, so the view is added once, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webViewLicenses;
      WebView webViewLicenses = ViewBindings.findChildViewById(rootView, id);
      if (webViewLicenses == null) {
        break missingId;
      }

      // The cast holds only when bind is given the layout's own root, which is a LinearLayout.
      return new ActivityLicenseBinding((LinearLayout) rootView, webViewLicenses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
