/*
 * Binds the fragment_menu layout: a LinearLayout root holding a RecyclerView. Only the
 * three-argument inflate exists; it inflates detached, optionally attaches, and lets bind find the
 * list by id or throw a NullPointerException that names the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMenu;

  private FragmentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewMenu) {
    this.rootView = rootView;
    this.recyclerViewMenu = recyclerViewMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The field is recyclerViewMenu but the id searched is recycler_view_menu_fragment; renaming
      // that id in the layout means changing this line, not the field.
      id = R.id.recycler_view_menu_fragment;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentMenuBinding((LinearLayout) rootView, recyclerViewMenu);
    }
    // With a single lookup, id here is always recycler_view_menu_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
