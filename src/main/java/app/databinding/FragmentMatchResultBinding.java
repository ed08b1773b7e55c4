/*
 * Gives typed access to the result layout: a FrameLayout root holding a KonfettiView and two
 * AppCompatTextViews. The one-argument inflate delegates with no parent and no attach, while the
 * three-argument form inflates and optionally attaches. Both end in bind, which resolves
 * confettiContainer, matchResult and teamName in that order. Any absent view aborts with a
 * NullPointerException, so a returned binding always holds all three.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dionsegijn.konfetti.KonfettiView;

import com.calratix.scorer.R;

/**
 * View binding for the match result screen: winner, result text and the confetti over them.
 */
public final class FragmentMatchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KonfettiView confettiContainer;

  @NonNull
  public final AppCompatTextView matchResult;

  @NonNull
  public final AppCompatTextView teamName;

  private FragmentMatchResultBinding(@NonNull FrameLayout rootView,
      @NonNull KonfettiView confettiContainer,
      @NonNull AppCompatTextView matchResult,
      @NonNull AppCompatTextView teamName) {
    this.rootView = rootView;
    this.confettiContainer = confettiContainer;
    this.matchResult = matchResult;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null, the inflater has no parent to build layout params from, and the root is
    // returned without being added to any group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_match_result, parent, false);
    // attachToParent true requires a non-null parent. The one-argument inflate never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchResultBinding bind(@NonNull View rootView) {
    // The first view missing, in lookup order, is named in the exception.
    int id;
    missingId: {
      id = R.id.confettiContainer;
      KonfettiView confettiContainer = ViewBindings.findChildViewById(rootView, id);
      if (confettiContainer == null) {
        break missingId;
      }

      id = R.id.matchResult;
      AppCompatTextView matchResult = ViewBindings.findChildViewById(rootView, id);
      if (matchResult == null) {
        break missingId;
      }

      id = R.id.teamName;
      AppCompatTextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // All three were found, so the binding is built. If teamName alone were absent, control
      // would have broken out with id set to R.id.teamName, after the other two lookups succeeded.
      return new FragmentMatchResultBinding((FrameLayout) rootView, confettiContainer, matchResult, teamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
