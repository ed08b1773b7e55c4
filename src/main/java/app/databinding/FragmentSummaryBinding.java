/*
 * Gives typed access to a LinearLayout root holding a ViewPager2 and a TabLayout. inflate builds
 * the tree, optionally attaches it, and passes it to bind. bind resolves summaryPager before
 * summaryTabs and throws a NullPointerException for the first one that is absent. Connecting the
 * tabs to the pager is left to callers; the binding only holds the references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calratix.scorer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the summary screen (R.layout.fragment_summary): the tab strip and the pager of
 * its two pages, scoreboard and overs.
 */
public final class FragmentSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 summaryPager;

  @NonNull
  public final TabLayout summaryTabs;

  private FragmentSummaryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 summaryPager,
      @NonNull TabLayout summaryTabs) {
    this.rootView = rootView;
    this.summaryPager = summaryPager;
    this.summaryTabs = summaryTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is looked up before the tabs, the reverse of FragmentMatchAnalysisBinding. With
      // both absent, the message names R.id.summaryPager.
      id = R.id.summaryPager;
      ViewPager2 summaryPager = ViewBindings.findChildViewById(rootView, id);
      if (summaryPager == null) {
        break missingId;
      }

      id = R.id.summaryTabs;
      TabLayout summaryTabs = ViewBindings.findChildViewById(rootView, id);
      if (summaryTabs == null) {
        break missingId;
      }

      // The constructor takes the pager, then the tabs, matching the lookup order. The
      // LinearLayout cast assumes that root type.
      return new FragmentSummaryBinding((LinearLayout) rootView, summaryPager, summaryTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
