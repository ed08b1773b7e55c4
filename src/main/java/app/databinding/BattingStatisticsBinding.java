/*
 * Exposes the batting statistics layout as one field per figure, under a NestedScrollView root.
 * inflate creates the layout and passes it to bind. bind looks up thirteen text views by id, from
 * matches to ducks, in the same order as the constructor's parameters. The binding is built only
 * when every lookup succeeds, so no field is ever null. The first absent id stops the search and
 * is reported in a NullPointerException through the labelled block's shared exit.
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
 * Binds R.layout.batting_statistics: one text view per batting figure of a player.
 */
public final class BattingStatisticsBinding implements ViewBinding {
  /**
   * The scroll view is the layout's root, and getRoot returns it as is. bind casts the view it is
   * given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Field names differ from the ids. This one is filled from R.id.tvBattingMatches and
   * inningsPlayed from R.id.tvBattingInnings. The rest come from tvBatting plus the capitalised
   * figure name.
   */
  @NonNull
  public final AppCompatTextView matchesPlayed;

  @NonNull
  public final AppCompatTextView inningsPlayed;

  @NonNull
  public final AppCompatTextView runs;

  @NonNull
  public final AppCompatTextView notOuts;

  @NonNull
  public final AppCompatTextView highest;

  @NonNull
  public final AppCompatTextView strikeRate;

  @NonNull
  public final AppCompatTextView average;

  @NonNull
  public final AppCompatTextView fours;

  @NonNull
  public final AppCompatTextView sixes;

  @NonNull
  public final AppCompatTextView thirties;

  @NonNull
  public final AppCompatTextView fifties;

  @NonNull
  public final AppCompatTextView hundreds;

  @NonNull
  public final AppCompatTextView ducks;

  /**
   * Parameters come in the lookup order of bind. All are view references, and the binding sets no
   * text itself.
   */
  private BattingStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView matchesPlayed,
      @NonNull AppCompatTextView inningsPlayed,
      @NonNull AppCompatTextView runs,
      @NonNull AppCompatTextView notOuts,
      @NonNull AppCompatTextView highest,
      @NonNull AppCompatTextView strikeRate,
      @NonNull AppCompatTextView average,
      @NonNull AppCompatTextView fours,
      @NonNull AppCompatTextView sixes,
      @NonNull AppCompatTextView thirties,
      @NonNull AppCompatTextView fifties,
      @NonNull AppCompatTextView hundreds,
      @NonNull AppCompatTextView ducks) {
    this.rootView = rootView;
    this.matchesPlayed = matchesPlayed;
    this.inningsPlayed = inningsPlayed;
    this.runs = runs;
    this.notOuts = notOuts;
    this.highest = highest;
    this.strikeRate = strikeRate;
    this.average = average;
    this.fours = fours;
    this.sixes = sixes;
    this.thirties = thirties;
    this.fifties = fifties;
    this.hundreds = hundreds;
    this.ducks = ducks;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BattingStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the scroll view its layout parameters without attaching
    // it, and addView then attaches it once. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.batting_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattingStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, and break skips everything below. So id
    // always holds the view that was not found.
    missingId: {
      id = R.id.tvBattingMatches;
      AppCompatTextView matchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (matchesPlayed == null) {
        break missingId;
      }

      id = R.id.tvBattingInnings;
      AppCompatTextView inningsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (inningsPlayed == null) {
        break missingId;
      }

      id = R.id.tvBattingRuns;
      AppCompatTextView runs = ViewBindings.findChildViewById(rootView, id);
      if (runs == null) {
        break missingId;
      }

      id = R.id.tvBattingNotOuts;
      AppCompatTextView notOuts = ViewBindings.findChildViewById(rootView, id);
      if (notOuts == null) {
        break missingId;
      }

      id = R.id.tvBattingHighest;
      AppCompatTextView highest = ViewBindings.findChildViewById(rootView, id);
      if (highest == null) {
        break missingId;
      }

      // If tvBattingStrikeRate is absent, the five earlier lookups have already passed. break
      // leaves with id set to it, and the message ends with its resource name, for example
      // "<package>:id/tvBattingStrikeRate". The later views are never searched.
      id = R.id.tvBattingStrikeRate;
      AppCompatTextView strikeRate = ViewBindings.findChildViewById(rootView, id);
      if (strikeRate == null) {
        break missingId;
      }

      id = R.id.tvBattingAverage;
      AppCompatTextView average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.tvBattingFours;
      AppCompatTextView fours = ViewBindings.findChildViewById(rootView, id);
      if (fours == null) {
        break missingId;
      }

      id = R.id.tvBattingSixes;
      AppCompatTextView sixes = ViewBindings.findChildViewById(rootView, id);
      if (sixes == null) {
        break missingId;
      }

      id = R.id.tvBattingThirties;
      AppCompatTextView thirties = ViewBindings.findChildViewById(rootView, id);
      if (thirties == null) {
        break missingId;
      }

      id = R.id.tvBattingFifties;
      AppCompatTextView fifties = ViewBindings.findChildViewById(rootView, id);
      if (fifties == null) {
        break missingId;
      }

      id = R.id.tvBattingHundreds;
      AppCompatTextView hundreds = ViewBindings.findChildViewById(rootView, id);
      if (hundreds == null) {
        break missingId;
      }

      id = R.id.tvBattingDucks;
      AppCompatTextView ducks = ViewBindings.findChildViewById(rootView, id);
      if (ducks == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a NestedScrollView throws
      // ClassCastException even when all thirteen views exist.
      return new BattingStatisticsBinding((NestedScrollView) rootView, matchesPlayed, inningsPlayed, runs, notOuts, highest, strikeRate, average, fours, sixes, thirties, fifties, hundreds, ducks);
    }
    // getResourceName gives the full "package:id/name" form of the missing id, so the message
    // names the view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
