/*
 * Binds the fragment_new_bowler layout: a NestedScrollView root with a done button and an
 * autocomplete name field. inflate builds the tree detached and optionally adds it to the parent.
 * bind then checks btnDone before etPlayerName and stops at the first one missing, naming it in
 * the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewBowlerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatAutoCompleteTextView etPlayerName;

  private FragmentNewBowlerBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatAutoCompleteTextView etPlayerName) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etPlayerName = etPlayerName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBowlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets bind see the finished tree first; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_new_bowler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBowlerBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDone;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment; a
      // view of another class under btnDone throws ClassCastException rather than the missing-view
      // error.
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etPlayerName;
      AppCompatAutoCompleteTextView etPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (etPlayerName == null) {
        break missingId;
      }

      return new FragmentNewBowlerBinding((NestedScrollView) rootView, btnDone, etPlayerName);
    }
    // If both views are missing, only btnDone is reported, because the block is left at its first
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
