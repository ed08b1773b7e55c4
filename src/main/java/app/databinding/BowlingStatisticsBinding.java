/*
 * Maps the bowling statistics layout to fifteen text view fields under a NestedScrollView root,
 * one per bowling figure of a player. inflate creates the views, and bind searches for each by id,
 * from matches through five-wicket hauls, in constructor order. The binding is built only once all
 * fifteen are found, so every field is non-null afterwards. The first id not found stops the
 * search and is thrown as a NullPointerException carrying its resource name.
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
 * Binds R.layout.bowling_statistics: one text view per bowling figure of a player.
 */
public final class BowlingStatisticsBinding implements ViewBinding {
  /**
   * getRoot returns this scroll view. bind gets it by casting its argument, not by searching.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from R.id.tvBowlingMatches. bestBowling comes from R.id.tvBowlingBest and inningsPlayed
   * from R.id.tvBowlingInnings, while the other fields match their tvBowling ids by name.
   */
  @NonNull
  public final AppCompatTextView matches;

  @NonNull
  public final AppCompatTextView inningsPlayed;

  @NonNull
  public final AppCompatTextView overs;

  @NonNull
  public final AppCompatTextView maidens;

  @NonNull
  public final AppCompatTextView wickets;

  @NonNull
  public final AppCompatTextView runs;

  @NonNull
  public final AppCompatTextView bestBowling;

  @NonNull
  public final AppCompatTextView economyRate;

  @NonNull
  public final AppCompatTextView strikeRate;

  @NonNull
  public final AppCompatTextView average;

  @NonNull
  public final AppCompatTextView wides;

  @NonNull
  public final AppCompatTextView noBalls;

  @NonNull
  public final AppCompatTextView dots;

  @NonNull
  public final AppCompatTextView fourWickets;

  @NonNull
  public final AppCompatTextView fiveWickets;

  /**
   * Argument order must match the fields. Because all fifteen views share one type, a swap still
   * compiles and shows figures in the wrong places.
   */
  private BowlingStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView matches,
      @NonNull AppCompatTextView inningsPlayed,
      @NonNull AppCompatTextView overs,
      @NonNull AppCompatTextView maidens,
      @NonNull AppCompatTextView wickets,
      @NonNull AppCompatTextView runs,
      @NonNull AppCompatTextView bestBowling,
      @NonNull AppCompatTextView economyRate,
      @NonNull AppCompatTextView strikeRate,
      @NonNull AppCompatTextView average,
      @NonNull AppCompatTextView wides,
      @NonNull AppCompatTextView noBalls,
      @NonNull AppCompatTextView dots,
      @NonNull AppCompatTextView fourWickets,
      @NonNull AppCompatTextView fiveWickets) {
    this.rootView = rootView;
    this.matches = matches;
    this.inningsPlayed = inningsPlayed;
    this.overs = overs;
    this.maidens = maidens;
    this.wickets = wickets;
    this.runs = runs;
    this.bestBowling = bestBowling;
    this.economyRate = economyRate;
    this.strikeRate = strikeRate;
    this.average = average;
    this.wides = wides;
    this.noBalls = noBalls;
    this.dots = dots;
    this.fourWickets = fourWickets;
    this.fiveWickets = fiveWickets;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlingStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BowlingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater does not attach the view. addView
    // attaches it once, and only with a non-null parent.
    View root = inflater.inflate(R.layout.bowling_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlingStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives fifteen lookups one exit. Any null breaks out with id still set to
    // that lookup's id, and the code after the block reads it.
    missingId: {
      id = R.id.tvBowlingMatches;
      AppCompatTextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.tvBowlingInnings;
      AppCompatTextView inningsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (inningsPlayed == null) {
        break missingId;
      }

      id = R.id.tvBowlingOvers;
      AppCompatTextView overs = ViewBindings.findChildViewById(rootView, id);
      if (overs == null) {
        break missingId;
      }

      id = R.id.tvBowlingMaidens;
      AppCompatTextView maidens = ViewBindings.findChildViewById(rootView, id);
      if (maidens == null) {
        break missingId;
      }

      id = R.id.tvBowlingWickets;
      AppCompatTextView wickets = ViewBindings.findChildViewById(rootView, id);
      if (wickets == null) {
        break missingId;
      }

      id = R.id.tvBowlingRuns;
      AppCompatTextView runs = ViewBindings.findChildViewById(rootView, id);
      if (runs == null) {
        break missingId;
      }

      // For a layout without tvBowlingBest, six lookups pass and this one returns null. The
      // exception then reads "Missing required view with ID: " followed by that id's resource
      // name, and economy rate and the rest are not searched.
      id = R.id.tvBowlingBest;
      AppCompatTextView bestBowling = ViewBindings.findChildViewById(rootView, id);
      if (bestBowling == null) {
        break missingId;
      }

      id = R.id.tvBowlingEconomyRate;
      AppCompatTextView economyRate = ViewBindings.findChildViewById(rootView, id);
      if (economyRate == null) {
        break missingId;
      }

      id = R.id.tvBowlingStrikeRate;
      AppCompatTextView strikeRate = ViewBindings.findChildViewById(rootView, id);
      if (strikeRate == null) {
        break missingId;
      }

      id = R.id.tvBowlingAverage;
      AppCompatTextView average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      // Wides and no-balls are looked up after the average, so either one missing is reported only
      // if everything before it was found.
      id = R.id.tvBowlingWides;
      AppCompatTextView wides = ViewBindings.findChildViewById(rootView, id);
      if (wides == null) {
        break missingId;
      }

      id = R.id.tvBowlingNoBalls;
      AppCompatTextView noBalls = ViewBindings.findChildViewById(rootView, id);
      if (noBalls == null) {
        break missingId;
      }

      id = R.id.tvBowlingDots;
      AppCompatTextView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.tvBowlingFourWickets;
      AppCompatTextView fourWickets = ViewBindings.findChildViewById(rootView, id);
      if (fourWickets == null) {
        break missingId;
      }

      id = R.id.tvBowlingFiveWickets;
      AppCompatTextView fiveWickets = ViewBindings.findChildViewById(rootView, id);
      if (fiveWickets == null) {
        break missingId;
      }

      // Reached only when none of the fifteen lookups broke out. A root of another type still
      // fails here with ClassCastException.
      return new BowlingStatisticsBinding((NestedScrollView) rootView, matches, inningsPlayed, overs, maidens, wickets, runs, bestBowling, economyRate, strikeRate, average, wides, noBalls, dots, fourWickets, fiveWickets);
    }
    // The name is resolved only on failure, so a successful bind does no resource lookups by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
