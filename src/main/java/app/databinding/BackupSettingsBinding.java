/*
 * Holds typed references to the widgets of a backup settings screen whose root is a
 * NestedScrollView, so callers can reach each view without repeated lookups. The static bind
 * method is the only way to create an instance. It looks up eighteen child views by id under the
 * given root and passes them all to the private constructor. If any lookup fails, it throws
 * instead, naming the first missing id in its lookup order. The fields are final and set once, and
 * getRoot returns the same root that bind received.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only after bind has found every required child, so no public field of a
 * constructed binding is null.
 */
public final class BackupSettingsBinding implements ViewBinding {
   /**
    * Found under R.id.backupProgress, the first id bind checks.
    */
   public final ProgressBar backupProgress;

   /**
    * Filled from R.id.btnBackup; the field drops the btn prefix the id carries, so search the
    * layout by the id, not by this name.
    */
   public final AppCompatButton backupButton;

   public final AppCompatImageButton stopBackupButton;

   public final LinearLayoutCompat buttonContainer;

   /**
    * Filled from R.id.description_last_backup; snake_case ids like this one become camelCase
    * fields, while the tv-prefixed ids further down lose their prefix instead.
    */
   public final AppCompatTextView descriptionLastBackup;

   public final View divider;

   public final AppCompatTextView googleAccountTitle;

   public final AppCompatImageView ivBackup;

   public final AppCompatImageView ivGoogleDrive;

   public final LinearLayout lvGoogleAccount;

   /**
    * Filled from R.id.lvProgressContainer as a ConstraintLayout; if the layout declares another
    * class for that id, the assignment in bind throws ClassCastException.
    */
   public final ConstraintLayout progressContainer;

   public final AppCompatTextView note;

   public final AppCompatTextView titleGoogleDriveSettings;

   public final AppCompatTextView titleLastBackup;

   /**
    * This field and the three after it come from ids with a tv prefix that the field names omit,
    * e.g. R.id.tvLastBackupTime feeds lastBackupTime.
    */
   public final AppCompatTextView backupDescription;

   public final AppCompatTextView googleAccountValue;

   public final AppCompatTextView lastBackupSize;

   public final AppCompatTextView lastBackupTime;

   /**
    * Not a looked-up child but the view handed to bind, cast to NestedScrollView.
    */
   private final NestedScrollView rootView;

   /**
    * Narrows the ViewBinding return type to NestedScrollView so callers need no cast.
    */
   @Override
   public NestedScrollView getRoot() {
        return rootView;
   }

   /**
    * Private so bind is the only entry point. Many parameters share the type AppCompatTextView, so
    * the argument order in bind must match this list exactly; swapping two of them would still
    * compile but would wire the wrong views to the fields.
    */
   private BackupSettingsBinding(NestedScrollView rootView,
            ProgressBar backupProgress,
            AppCompatButton btnBackup,
            AppCompatImageButton btnStopBackup,
            LinearLayoutCompat buttonContainer,
            AppCompatTextView descriptionLastBackup,
            View divider,
            AppCompatTextView googleAccountTitle,
            AppCompatImageView ivBackup,
            AppCompatImageView ivGoogleDrive,
            LinearLayout lvGoogleAccount,
            ConstraintLayout lvProgressContainer,
            AppCompatTextView note,
            AppCompatTextView titleGoogleDriveSettings,
            AppCompatTextView titleLastBackup,
            AppCompatTextView tvBackupDescription,
            AppCompatTextView tvGoogleAccountValue,
            AppCompatTextView tvLastBackupSize,
            AppCompatTextView tvLastBackupTime) {
        this.rootView = rootView;
        this.backupProgress = backupProgress;
        this.backupButton = btnBackup;
        this.stopBackupButton = btnStopBackup;
        this.buttonContainer = buttonContainer;
        this.descriptionLastBackup = descriptionLastBackup;
        this.divider = divider;
        this.googleAccountTitle = googleAccountTitle;
        this.ivBackup = ivBackup;
        this.ivGoogleDrive = ivGoogleDrive;
        this.lvGoogleAccount = lvGoogleAccount;
        this.progressContainer = lvProgressContainer;
        this.note = note;
        this.titleGoogleDriveSettings = titleGoogleDriveSettings;
        this.titleLastBackup = titleLastBackup;
        this.backupDescription = tvBackupDescription;
        this.googleAccountValue = tvGoogleAccountValue;
        this.lastBackupSize = tvLastBackupSize;
        this.lastBackupTime = tvLastBackupTime;
   }

   /**
    * Checks each required child in a fixed order, with one nested null test per view, so the
    * return can only be reached when every lookup has succeeded. id is overwritten just before
    * each lookup, so when one returns null and control falls out of the nest, id names that view.
    * For example, if ivBackup is absent, the first seven lookups succeed, id holds R.id.ivBackup,
    * and the thrown message ends with that id's resource name.
    */
   public static BackupSettingsBinding bind(View view) {
        // Set before the first lookup so that a failure on the very first view is reported with
        // the right id as well.
        int id = R.id.backupProgress;
        final ProgressBar backupProgress = ViewBindings.findChildViewById(view, R.id.backupProgress);
        if (backupProgress != null) {
            id = R.id.btnBackup;
            final AppCompatButton btnBackup = ViewBindings.findChildViewById(view, R.id.btnBackup);
            if (btnBackup != null) {
                id = R.id.btnStopBackup;
                final AppCompatImageButton btnStopBackup = ViewBindings.findChildViewById(view, R.id.btnStopBackup);
                if (btnStopBackup != null) {
                    id = R.id.buttonContainer;
                    final LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(view, R.id.buttonContainer);
                    if (buttonContainer != null) {
                        id = R.id.description_last_backup;
                        final AppCompatTextView descriptionLastBackup = ViewBindings.findChildViewById(view, R.id.description_last_backup);
                        if (descriptionLastBackup != null) {
                            id = R.id.divider;
                            final View divider = ViewBindings.findChildViewById(view, R.id.divider);
                            if (divider != null) {
                                id = R.id.google_account_title;
                                final AppCompatTextView googleAccountTitle = ViewBindings.findChildViewById(view, R.id.google_account_title);
                                if (googleAccountTitle != null) {
                                    id = R.id.ivBackup;
                                    final AppCompatImageView ivBackup = ViewBindings.findChildViewById(view, R.id.ivBackup);
                                    if (ivBackup != null) {
                                        id = R.id.ivGoogleDrive;
                                        final AppCompatImageView ivGoogleDrive = ViewBindings.findChildViewById(view, R.id.ivGoogleDrive);
                                        if (ivGoogleDrive != null) {
                                            id = R.id.lvGoogleAccount;
                                            final LinearLayout lvGoogleAccount = ViewBindings.findChildViewById(view, R.id.lvGoogleAccount);
                                            if (lvGoogleAccount != null) {
                                                id = R.id.lvProgressContainer;
                                                final ConstraintLayout lvProgressContainer = ViewBindings.findChildViewById(view, R.id.lvProgressContainer);
                                                if (lvProgressContainer != null) {
                                                    id = R.id.note;
                                                    final AppCompatTextView note = ViewBindings.findChildViewById(view, R.id.note);
                                                    if (note != null) {
                                                        id = R.id.title_google_drive_settings;
                                                        final AppCompatTextView titleGoogleDriveSettings = ViewBindings.findChildViewById(view, R.id.title_google_drive_settings);
                                                        if (titleGoogleDriveSettings != null) {
                                                            id = R.id.title_last_backup;
                                                            final AppCompatTextView titleLastBackup = ViewBindings.findChildViewById(view, R.id.title_last_backup);
                                                            if (titleLastBackup != null) {
                                                                id = R.id.tvBackupDescription;
                                                                final AppCompatTextView tvBackupDescription = ViewBindings.findChildViewById(view, R.id.tvBackupDescription);
                                                                if (tvBackupDescription != null) {
                                                                    id = R.id.tvGoogleAccountValue;
                                                                    final AppCompatTextView tvGoogleAccountValue = ViewBindings.findChildViewById(view, R.id.tvGoogleAccountValue);
                                                                    if (tvGoogleAccountValue != null) {
                                                                        id = R.id.tvLastBackupSize;
                                                                        final AppCompatTextView tvLastBackupSize = ViewBindings.findChildViewById(view, R.id.tvLastBackupSize);
                                                                        if (tvLastBackupSize != null) {
                                                                            id = R.id.tvLastBackupTime;
                                                                            final AppCompatTextView tvLastBackupTime = ViewBindings.findChildViewById(view, R.id.tvLastBackupTime);
                                                                            if (tvLastBackupTime != null) {
                                                                                // The root itself is cast to NestedScrollView; a
                                                                                // root of another class fails here with
                                                                                // ClassCastException after all children were found,
                                                                                // not with the missing-view error below.
                                                                                return new BackupSettingsBinding((NestedScrollView)view, backupProgress, btnBackup, btnStopBackup, buttonContainer, descriptionLastBackup, divider, googleAccountTitle, ivBackup, ivGoogleDrive, lvGoogleAccount, lvProgressContainer, note, titleGoogleDriveSettings, titleLastBackup, tvBackupDescription, tvGoogleAccountValue, tvLastBackupSize, tvLastBackupTime);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its readable package:type/entry name for the message.
        final String missingId = view.getResources().getResourceName(id);
        // No partly filled binding is ever returned; the failure surfaces as an unchecked
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
