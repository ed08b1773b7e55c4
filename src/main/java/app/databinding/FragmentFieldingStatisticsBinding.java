/*
 * Maps the fielding statistics layout to four text views under a NestedScrollView root. inflate
 * creates the view tree and hands it to bind, which looks the four figures up by id in a fixed
 * order. All four must exist for the binding to be built. The first one missing is reported by
 * resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

/**
 * Binds R.layout.fragment_fielding_statistics: matches, catches, stumpings and run-outs of a player.
 */
public final class FragmentFieldingStatisticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from R.id.tvFieldingMatches. Each field carries a Text suffix that its id lacks, as in
   * catchesText from R.id.tvFieldingCatches.
   */
  @NonNull
  public final AppCompatTextView matchesText;

  @NonNull
  public final AppCompatTextView catchesText;

  @NonNull
  public final AppCompatTextView stumpingsText;

  @NonNull
  public final AppCompatTextView runOutsText;

  private FragmentFieldingStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView matchesText,
      @NonNull AppCompatTextView catchesText,
      @NonNull AppCompatTextView stumpingsText,
      @NonNull AppCompatTextView runOutsText) {
    this.rootView = rootView;
    this.matchesText = matchesText;
    this.catchesText = catchesText;
    this.stumpingsText = stumpingsText;
    this.runOutsText = runOutsText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFieldingStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFieldingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent sets layout parameters without attaching. addView attaches
    // once, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fielding_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFieldingStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. When a lookup returns null and break runs, the error
    // path reads the id of that very view.
    missingId: {
      id = R.id.tvFieldingMatches;
      AppCompatTextView matchesText = ViewBindings.findChildViewById(rootView, id);
      if (matchesText == null) {
        break missingId;
      }

      id = R.id.tvFieldingCatches;
      AppCompatTextView catchesText = ViewBindings.findChildViewById(rootView, id);
      if (catchesText == null) {
        break missingId;
      }

      // With tvFieldingStumpings absent, matches and catches pass, break leaves here, and the
      // run-out view is never searched.
      id = R.id.tvFieldingStumpings;
      AppCompatTextView stumpingsText = ViewBindings.findChildViewById(rootView, id);
      if (stumpingsText == null) {
        break missingId;
      }

      id = R.id.tvFieldingRunOuts;
      AppCompatTextView runOutsText = ViewBindings.findChildViewById(rootView, id);
      if (runOutsText == null) {
        break missingId;
      }

      // The root is cast, so a root of another type throws ClassCastException even when all four
      // views exist.
      return new FragmentFieldingStatisticsBinding((NestedScrollView) rootView, matchesText, catchesText, stumpingsText, runOutsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
