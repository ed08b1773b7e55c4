/*
 * Gives typed access to a CoordinatorLayout root holding a floating action button, a text view, a
 * SwipeRefreshLayout and a RecyclerView. Both inflate overloads end in bind, which resolves the
 * four children in a fixed order and throws a NullPointerException naming the first absent id. The
 * field names differ from the layout ids, so the mapping in bind is the only link between them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calratix.scorer.R;

/**
 * Binds the views of R.layout.fragment_teams: the team list inside its pull-to-refresh layout, the
 * empty-state text and the add-team button.
 */
public final class FragmentTeamsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.fbAddTeam.
   */
  @NonNull
  public final FloatingActionButton addTeamsButton;

  /**
   * Filled from R.id.tvError.
   */
  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Filled from R.id.swipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Filled from R.id.rcvTeams.
   */
  @NonNull
  public final RecyclerView teamsList;

  private FragmentTeamsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addTeamsButton, @NonNull AppCompatTextView errorText,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView teamsList) {
    this.rootView = rootView;
    this.addTeamsButton = addTeamsButton;
    this.errorText = errorText;
    this.swipeRefresh = swipeRefresh;
    this.teamsList = teamsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if only rcvTeams is absent, three lookups succeed and the message names
      // R.id.rcvTeams, not the field name teamsList.
      id = R.id.fbAddTeam;
      FloatingActionButton addTeamsButton = ViewBindings.findChildViewById(rootView, id);
      if (addTeamsButton == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rcvTeams;
      RecyclerView teamsList = ViewBindings.findChildViewById(rootView, id);
      if (teamsList == null) {
        break missingId;
      }

      // The root cast needs a CoordinatorLayout. Any other root type throws ClassCastException
      // after all four lookups have passed.
      return new FragmentTeamsBinding((CoordinatorLayout) rootView, addTeamsButton, errorText,
          swipeRefresh, teamsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
