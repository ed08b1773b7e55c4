/*
 * Holds typed references to fragment_worm_graph: a ConstraintLayout root holding a LineChart from
 * the charting library and two label views, one an AppCompatTextView and one the app's
 * VerticalTextView. inflate hands the root to bind, which returns the binding only when all three
 * children are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.calratix.scorer.R;
import com.calratix.scorer.common.VerticalTextView;

public final class FragmentWormGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView oversLabelText;

  @NonNull
  public final VerticalTextView runsLabelText;

  /**
   * Bound to id wormChart; the binding sets no data or styling on the chart.
   */
  @NonNull
  public final LineChart wormChart;

  private FragmentWormGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView oversLabelText, @NonNull VerticalTextView runsLabelText,
      @NonNull LineChart wormChart) {
    this.rootView = rootView;
    this.oversLabelText = oversLabelText;
    this.runsLabelText = runsLabelText;
    this.wormChart = wormChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWormGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the ConstraintLayout root; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_worm_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWormGraphBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a missing view leaves its id in id. For example, a
    // layout without tvRunsLabel fails on the second step, and later lookups are skipped.
    missingId: {
      id = R.id.tvOversLabel;
      AppCompatTextView oversLabelText = ViewBindings.findChildViewById(rootView, id);
      if (oversLabelText == null) {
        break missingId;
      }

      id = R.id.tvRunsLabel;
      VerticalTextView runsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (runsLabelText == null) {
        break missingId;
      }

      id = R.id.wormChart;
      LineChart wormChart = ViewBindings.findChildViewById(rootView, id);
      if (wormChart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWormGraphBinding((ConstraintLayout) rootView, oversLabelText,
          runsLabelText, wormChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
