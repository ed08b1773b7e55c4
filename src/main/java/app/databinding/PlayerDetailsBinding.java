/*
 * Binds the views of a player details screen rooted at a RelativeLayout: a container, a name
 * field, a camera icon, a circular picture, an ads area and a progress bar. bind finds the six
 * children by id in a fixed order and passes them to the private constructor, or throws naming the
 * first missing id. getRoot returns the root that was given to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.calratix.scorer.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerDetailsBinding implements ViewBinding {
   public final LinearLayout container;

   public final AppCompatEditText etPlayerName;

   public final AppCompatImageView ivCamera;

   public final CircleImageView ivPlayerPicture;

   /**
    * Filled from R.id.mAdsContainer, so the id differs from the field name; find this view in the
    * layout by that id.
    */
   public final RelativeLayout adsContainer;

   public final ProgressBar progressBar;

   private final RelativeLayout rootView;

   /**
    * The picture arrives as circleImageView and is stored as ivPlayerPicture; the argument order
    * in bind must match this parameter list.
    */
   private PlayerDetailsBinding(RelativeLayout relativeLayout,
            LinearLayout linearLayout,
            AppCompatEditText etPlayerName,
            AppCompatImageView ivCamera,
            CircleImageView circleImageView,
            RelativeLayout adsContainer, ProgressBar progressBar) {
        this.rootView = relativeLayout;
        this.container = linearLayout;
        this.etPlayerName = etPlayerName;
        this.ivCamera = ivCamera;
        this.ivPlayerPicture = circleImageView;
        this.adsContainer = adsContainer;
        this.progressBar = progressBar;
   }

   /**
    * Each lookup sets id first, so the exception reports the view that stopped the chain. For
    * example, if the container and name field exist but the camera icon is gone, the message names
    * R.id.ivCamera.
    */
   public static PlayerDetailsBinding bind(View view) {
        int id = R.id.container;
        final LinearLayout container = ViewBindings.findChildViewById(view, R.id.container);
       if (container != null) {
           id = R.id.etPlayerName;
           final AppCompatEditText etPlayerName = ViewBindings.findChildViewById(view, R.id.etPlayerName);
          if (etPlayerName != null) {
             id = R.id.ivCamera;
             final AppCompatImageView ivCamera = ViewBindings.findChildViewById(view, R.id.ivCamera);
             if (ivCamera != null) {
                id = R.id.ivPlayerPicture;
                final CircleImageView ivPlayerPicture = ViewBindings.findChildViewById(view, R.id.ivPlayerPicture);
                if (ivPlayerPicture != null) {
                  id = R.id.mAdsContainer;
                  final RelativeLayout mAdsContainer = ViewBindings.findChildViewById(view, R.id.mAdsContainer);
                  if (mAdsContainer != null) {
                    id = R.id.progressBar;
                    final ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                      // Casting the root requires a RelativeLayout; any other root class throws
                      // ClassCastException here.
                      return new PlayerDetailsBinding((RelativeLayout)view, container, etPlayerName, ivCamera, ivPlayerPicture, mAdsContainer, progressBar);
                    }
                  }
                }
             }
          }
       }
     final String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

   /**
    * Returns the same RelativeLayout that bind cast from its argument.
    */
   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
