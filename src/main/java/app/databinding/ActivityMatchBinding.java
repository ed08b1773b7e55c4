/*
 * Gives the match screen's root LinearLayout, its AppBarLayout, the toolbar and the FrameLayout
 * for banners as fields. bind looks the three children up by id in a fixed order and builds the
 * binding only when all are found. The labelled block lets any miss jump to one shared error path,
 * which turns the last id tried into its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import com.calratix.scorer.R;

/**
 * View binding for the match screen: app bar with its toolbar, the banner container, and the navigation host (set up by id).
 */
public final class ActivityMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout mAdsContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMatchBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull FrameLayout mAdsContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mAdsContainer = mAdsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added to it below, once, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    // The first view missing, in lookup order, is named in the exception.
    int id;
    // Each step stores its id before the lookup, so when break runs, id names the view just
    // missed.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mAdsContainer;
      FrameLayout mAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mAdsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMatchBinding((LinearLayout) rootView, appBar, mAdsContainer, toolbar);
    }
    // For a missing toolbar this gives the full resource name, such as "<package>:id/toolbar",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
