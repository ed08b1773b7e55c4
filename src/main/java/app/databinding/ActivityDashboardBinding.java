/*
 * Holds references to the activity_dashboard views: a RelativeLayout root, a BottomNavigationView
 * and a ViewPager. bind looks up the two children by id and throws, naming the first one missing.
 * The dashboardLayout field is not looked up; it is the root itself, so it and getRoot return the
 * same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bnDashboard;

  @NonNull
  public final RelativeLayout dashboardLayout;

  @NonNull
  public final ViewPager vpDashboard;

  private ActivityDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bnDashboard, @NonNull RelativeLayout dashboardLayout,
      @NonNull ViewPager vpDashboard) {
    this.rootView = rootView;
    this.bnDashboard = bnDashboard;
    this.dashboardLayout = dashboardLayout;
    this.vpDashboard = vpDashboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bnDashboard;
      BottomNavigationView bnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (bnDashboard == null) {
        break missingId;
      }

      // Taken from the root instead of by lookup, so dashboardLayout and rootView are one object
      // and this step can never report a missing id.
      RelativeLayout dashboardLayout = (RelativeLayout) rootView;

      id = R.id.vpDashboard;
      ViewPager vpDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vpDashboard == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((RelativeLayout) rootView, bnDashboard, dashboardLayout,
          vpDashboard);
    }
    // If bnDashboard is missing, id still holds R.id.bnDashboard and vpDashboard is never
    // searched; the message names only that first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
