/*
 * Holds direct references to the views of the activity_backup layout: a CoordinatorLayout root, a
 * toolbar and the backupContent child wrapped in its own BackupSettingsBinding. inflate creates
 * the view tree and bind resolves each required child by id in a fixed order, so a built instance
 * has every field filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BackupSettingsBinding backupContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BackupSettingsBinding backupContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backupContent = backupContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the detached tree; the parent still supplies
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backupContent;
      View backupContent = ViewBindings.findChildViewById(rootView, id);
      if (backupContent == null) {
        break missingId;
      }
      BackupSettingsBinding binding_backupContent = BackupSettingsBinding.bind(backupContent);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ActivityBackupBinding((CoordinatorLayout) rootView, binding_backupContent, toolbar);
    }
    // getResourceName turns the last attempted id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
