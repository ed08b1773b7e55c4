/*
 * Holds direct references to the views of the activity_add_update_player layout: a
 * CoordinatorLayout root, a toolbar and the content child wrapped in its own PlayerDetailsBinding.
 * Both inflate overloads inflate the layout and hand the result to bind. bind looks up each
 * required child by id and only then builds the instance, so every public field is set once and is
 * non-null afterwards.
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

public final class ActivityAddUpdatePlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PlayerDetailsBinding contentLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddUpdatePlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PlayerDetailsBinding contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUpdatePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUpdatePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_update_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUpdatePlayerBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The child found under content_layout goes to PlayerDetailsBinding.bind, so its nested
      // views are reached through contentLayout rather than through fields of this class.
      PlayerDetailsBinding binding_contentLayout = PlayerDetailsBinding.bind(contentLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAddUpdatePlayerBinding((CoordinatorLayout) rootView,
          binding_contentLayout, toolbar);
    }
    // Reached only through a break, id holds the lookup that failed: if content_layout is found
    // but toolbar is not, the message names the toolbar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
