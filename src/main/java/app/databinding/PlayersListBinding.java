/*
 * Binds a players list screen whose root is a SwipeRefreshLayout holding a RecyclerView and an
 * error text. bind looks up the two children by id, and TeamDetailsBinding calls it to bind its
 * nested details view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayersListBinding implements ViewBinding {
   public final RecyclerView rcvPlayers;

   public final SwipeRefreshLayout swipeRefreshLayout;

   public final AppCompatTextView tvError;

   private final SwipeRefreshLayout rootView;

   // The root view is also exposed as the swipe-to-refresh layout.
   private PlayersListBinding(SwipeRefreshLayout rootView, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView appCompatTextView) {
        this.rootView = rootView;
        this.rcvPlayers = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvError = appCompatTextView;
   }

   public static PlayersListBinding bind(View view) {
        int id = R.id.rcvPlayers;
        final RecyclerView rcvPlayers = ViewBindings.findChildViewById(view, R.id.rcvPlayers);
       if (rcvPlayers != null) {
           // Not looked up by id: the root itself is cast, after the list was found, so a root of
           // another class throws ClassCastException before tvError is checked.
           final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view;
           id = R.id.tvError;
           final AppCompatTextView tvError = ViewBindings.findChildViewById(view, R.id.tvError);
          if (tvError != null) {
            // The same object is passed twice, filling both rootView and swipeRefreshLayout.
            return new PlayersListBinding(swipeRefreshLayout, rcvPlayers, swipeRefreshLayout, tvError);
          }
       }
     // id still holds whichever of R.id.rcvPlayers or R.id.tvError returned null.
     final String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

   @Override
   public SwipeRefreshLayout getRoot() {
      return this.rootView;
   }
}
