/*
 * Binds the activity_history layout, whose only exposed view is its RelativeLayout root, so bind
 * needs no child lookups and has no missing-view case.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout historyLayout;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout historyLayout) {
    this.rootView = rootView;
    this.historyLayout = historyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // With no lookups, a null root is the one failure checked, and it is reported with the
    // parameter name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // historyLayout and rootView refer to the same object; a root of another type throws
    // ClassCastException here.
    RelativeLayout historyLayout = (RelativeLayout) rootView;

    return new ActivityHistoryBinding((RelativeLayout) rootView, historyLayout);
  }
}
