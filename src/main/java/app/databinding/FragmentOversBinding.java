/*
 * Binds the fragment_overs layout: a ConstraintLayout root holding a RecyclerView and a TextView.
 * bind finds rcvOvers, then tvFeatureNotSupported. Only when both exist does it build the binding;
 * otherwise it throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOversBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvOvers;

  @NonNull
  public final TextView tvFeatureNotSupported;

  private FragmentOversBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvOvers,
      @NonNull TextView tvFeatureNotSupported) {
    this.rootView = rootView;
    this.rcvOvers = rcvOvers;
    this.tvFeatureNotSupported = tvFeatureNotSupported;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_overs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOversBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rcvOvers;
      // findChildViewById is generic, so the RecyclerView cast happens at this assignment and a
      // view of another class throws ClassCastException instead of the missing-view error.
      RecyclerView rcvOvers = ViewBindings.findChildViewById(rootView, id);
      if (rcvOvers == null) {
        break missingId;
      }

      id = R.id.tvFeatureNotSupported;
      TextView tvFeatureNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureNotSupported == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; another root type
      // throws ClassCastException.
      return new FragmentOversBinding((ConstraintLayout) rootView, rcvOvers, tvFeatureNotSupported);
    }
    // If rcvOvers is absent, tvFeatureNotSupported is never looked up and the message names
    // rcvOvers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
