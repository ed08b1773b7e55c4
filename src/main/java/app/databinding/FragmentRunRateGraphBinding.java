/*
 * Gives typed access to a FrameLayout root holding one chart-library LineChart. inflate builds the
 * tree, optionally adds it to parent, and passes it to bind. bind finds runRateChart or throws a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding for the run-rate graph page (R.layout.fragment_run_rate_graph): the LineChart.
 */
public final class FragmentRunRateGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * LineChart comes from the MPAndroidChart library. The binding only holds the reference and
   * configures nothing on it.
   */
  @NonNull
  public final LineChart runRateChart;

  private FragmentRunRateGraphBinding(@NonNull FrameLayout rootView, @NonNull LineChart runRateChart) {
    this.rootView = rootView;
    this.runRateChart = runRateChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRunRateGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_run_rate_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRunRateGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.runRateChart;
      LineChart runRateChart = ViewBindings.findChildViewById(rootView, id);
      if (runRateChart == null) {
        break missingId;
      }

      // Reached only when the chart lookup succeeded. The root cast still needs a FrameLayout
      // root, or it throws ClassCastException.
      return new FragmentRunRateGraphBinding((FrameLayout) rootView, runRateChart);
    }
    // The only id that can reach this point is R.id.runRateChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
