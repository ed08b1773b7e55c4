/*
 * Gives typed access to a FrameLayout root holding a RecyclerView and a TextView. inflate creates
 * the tree, adds it to parent only when asked, and hands it to bind. bind resolves rcvScoreboard,
 * then tvMessage, and throws a NullPointerException for the first one that is absent. Both fields
 * are final and never null on a returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the scoreboard page (R.layout.fragment_scoreboard): the scorecard list and the
 * message shown when there is no scorecard.
 */
public final class FragmentScoreboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvScoreboard;

  @NonNull
  public final TextView tvMessage;

  private FragmentScoreboardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcvScoreboard,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.rcvScoreboard = rcvScoreboard;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater only reads parent for
    // layout params. addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_scoreboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcvScoreboard;
      RecyclerView rcvScoreboard = ViewBindings.findChildViewById(rootView, id);
      if (rcvScoreboard == null) {
        break missingId;
      }

      // Reached only after rcvScoreboard was found. If tvMessage is absent, the message names
      // R.id.tvMessage.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new FragmentScoreboardBinding((FrameLayout) rootView, rcvScoreboard, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
