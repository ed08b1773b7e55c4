/*
 * Gives typed access to the five children of a notifications screen rooted at a ConstraintLayout:
 * an ads container, an image, a progress bar, a list and an error text. bind looks each one up by
 * id and builds the binding only if all five exist; otherwise it throws, naming the first one it
 * could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationsBinding implements ViewBinding {
   public final LinearLayout adsContainer;

   public final AppCompatImageView ivNotification;

   public final ProgressBar progressBar;

   public final RecyclerView rcvNotifications;

   public final AppCompatTextView tvError;

   private final ConstraintLayout rootView;

   /**
    * Parameters are named by type, not by role; their order matches the fields, and the argument
    * order in bind must follow it.
    */
   private NotificationsBinding(ConstraintLayout constraintLayout,
            LinearLayout linearLayout,
            AppCompatImageView appCompatImageView,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.adsContainer = linearLayout;
        this.ivNotification = appCompatImageView;
        this.progressBar = progressBar;
        this.rcvNotifications = recyclerView;
        this.tvError = appCompatTextView;
   }

   @Override
   public ConstraintLayout getRoot() {
        return rootView;
   }

   /**
    * Lookups run in the order adsContainer, ivNotification, progressBar, rcvNotifications,
    * tvError, and id is updated before each one. A layout lacking only the RecyclerView therefore
    * fails with R.id.rcvNotifications in the message.
    */
   public static NotificationsBinding bind(View view) {
        int id = R.id.adsContainer;
        final LinearLayout adsContainer = ViewBindings.findChildViewById(view, R.id.adsContainer);
       if (adsContainer != null) {
           id = R.id.ivNotification;
           final AppCompatImageView ivNotification = ViewBindings.findChildViewById(view, R.id.ivNotification);
          if (ivNotification != null) {
             id = R.id.progressBar;
             final ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
             if (progressBar != null) {
               id = R.id.rcvNotifications;
               final RecyclerView rcvNotifications = ViewBindings.findChildViewById(view, R.id.rcvNotifications);
               if (rcvNotifications != null) {
                 id = R.id.tvError;
                 final AppCompatTextView tvError = ViewBindings.findChildViewById(view, R.id.tvError);
                 if (tvError != null) {
                   // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                   return new NotificationsBinding((ConstraintLayout)view, adsContainer, ivNotification, progressBar, rcvNotifications, tvError);
                 }
               }
             }
          }
       }
     // Any failed null check above falls through to here, and no binding is returned.
     final String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
