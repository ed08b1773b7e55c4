/*
 * Binds a team details screen rooted at a CoordinatorLayout, combining a toolbar, an add-player
 * floating button and a nested players list that has its own binding. inflate builds
 * R.layout.activity_team_details and calls bind. bind binds the nested list through
 * PlayersListBinding.bind before checking the remaining two views, and throws naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TeamDetailsBinding implements ViewBinding {
   /**
    * A nested binding rather than a view; its root is the child found under R.id.details.
    */
   public final PlayersListBinding details;

   public final FloatingActionButton fbAddPlayer;

   public final Toolbar toolbar;

   private final CoordinatorLayout rootView;

   private TeamDetailsBinding(CoordinatorLayout coordinatorLayout,
            PlayersListBinding playerList,
            FloatingActionButton floatingActionButton,
            Toolbar toolbar) {
        this.rootView = coordinatorLayout;
        this.details = playerList;
        this.fbAddPlayer = floatingActionButton;
        this.toolbar = toolbar;
   }

   public static TeamDetailsBinding bind(View view) {
        int id = R.id.details;
        final View detailsView = ViewBindings.findChildViewById(view, R.id.details);
       if (detailsView != null) {
           // The nested bind throws its own exception when rcvPlayers or tvError is missing, so
           // such a failure names the inner id, not R.id.details. It also requires the details
           // view to be a SwipeRefreshLayout.
           final PlayersListBinding nest = PlayersListBinding.bind(detailsView);
           id = R.id.fbAddPlayer;
           final FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, R.id.fbAddPlayer);
          if (floatingActionButton != null) {
             id = R.id.toolbar;
             final Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
             if (toolbar != null) {
               return new TeamDetailsBinding((CoordinatorLayout)view, nest, floatingActionButton, toolbar);
             }
          }
       }
     final String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
   /**
    * Inflates with no parent, so the root gets no parent-based layout params and is not attached;
    * the caller must place getRoot() itself.
    */
   public static TeamDetailsBinding inflate(LayoutInflater layoutInflater) {
      return TeamDetailsBinding.inflate(layoutInflater, null, false);
   }

   public static TeamDetailsBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        // Attach is always false here; attaching is done by the explicit addView call below, and
        // only when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.activity_team_details, viewGroup, false);
        if (attachToParent) {
           viewGroup.addView(inflate);
        }
        return TeamDetailsBinding.bind(inflate);
    }

   /**
    * Returns the CoordinatorLayout that bind cast from its argument.
    */
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
