/*
 * Gives typed access to a LinearLayout-rooted layout whose only required child is the RecyclerView
 * partnershipList. Both inflate overloads end in bind. bind looks the list up once and either
 * builds the binding or throws a NullPointerException naming the absent id. The binding holds the
 * same two views for its whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * View binding for the partnerships sheet.
 */
public final class FragmentPartnershipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView partnershipList;

  private FragmentPartnershipsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView partnershipList) {
    this.rootView = rootView;
    this.partnershipList = partnershipList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnershipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is only created and is never added to a
    // view group here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partnerships, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnershipsBinding bind(@NonNull View rootView) {
    // The first view missing, in lookup order, is named in the exception.
    int id;
    missingId: {
      id = R.id.partnershipList;
      RecyclerView partnershipList = ViewBindings.findChildViewById(rootView, id);
      if (partnershipList == null) {
        break missingId;
      }

      // With only one lookup, the labeled block can break only with id equal to
      // R.id.partnershipList. A root that is not a LinearLayout still fails here with
      // ClassCastException.
      return new FragmentPartnershipsBinding((LinearLayout) rootView, partnershipList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
