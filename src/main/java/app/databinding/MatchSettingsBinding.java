/*
 * Gives typed access to the match settings layout, rooted at a ConstraintLayout: three CardViews,
 * three edit texts, four switches and three text views. There is no inflate here. bind works on a
 * view that is already inflated, and FragmentMatchSettingsBinding.bind calls it on its included
 * match_settings view. The lookups are nested ifs rather than a labeled block, with id tracking
 * the current lookup, so the first absent view ends the chain and is the one reported. The fields
 * are final and set only once, by the private constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to every view of the match settings layout, so callers avoid repeated
 * lookups. Each public field is non-null once bind returns.
 */
public final class MatchSettingsBinding implements ViewBinding {
   public final CardView cardViewFragmentMatchSettingsNoBall;

   public final CardView cardViewFragmentMatchSettingsPlayersPerTeam;

   public final CardView cardViewFragmentMatchSettingsWideBall;

   /**
    * The three edit-text fields match the ids etNoBallRun, etPlayersPerTeam and etWideBallRun
    * exactly. bind passes them through the locals noBallRun, playersPerTeam and wideBallRun.
    */
   public final AppCompatEditText etNoBallRun;

   public final AppCompatEditText etPlayersPerTeam;

   public final AppCompatEditText etWideBallRun;

   /**
    * The four switch fields also match their ids exactly. In bind they pass through the locals
    * enableNoBall, enableWideBall, noBallReBall and swWideBallReBall.
    */
   public final SwitchCompat swEnableNoBall;

   public final SwitchCompat swEnableWideBall;

   public final SwitchCompat swNoBallReBall;

   public final SwitchCompat swWideBallReBall;

   /**
    * These three come from the text_view_fragment_match_settings ids. The constructor takes them
    * last, in the order no-ball, players-per-team, wide-ball.
    */
   public final AppCompatTextView textViewFragmentMatchSettingsNoBallRuns;

   public final AppCompatTextView textViewFragmentMatchSettingsPlayersPerTeam;

   public final AppCompatTextView textViewFragmentMatchSettingsWideBallRuns;

   /**
    * Declared last but assigned first in the constructor. It is the very view handed to bind, so
    * getRoot here and FragmentMatchSettingsBinding's matchSettings.getRoot return the same view.
    */
   private final ConstraintLayout rootView;

   /**
    * Private, so an instance comes only from bind, after every lookup has succeeded. The root is
    * stored separately from the named children.
    */
   private MatchSettingsBinding(ConstraintLayout rootView,
            CardView cardViewFragmentMatchSettingsNoBall,
            CardView cardViewFragmentMatchSettingsPlayersPerTeam,
            CardView cardViewFragmentMatchSettingsWideBall,
            AppCompatEditText etNoBallRun,
            AppCompatEditText etPlayersPerTeam,
            AppCompatEditText etWideBallRun,
            SwitchCompat swEnableNoBall,
            SwitchCompat swEnableWideBall,
            SwitchCompat swNoBallReBall,
            SwitchCompat swWideBallReBall,
            AppCompatTextView textViewFragmentMatchSettingsNoBallRuns,
            AppCompatTextView textViewFragmentMatchSettingsPlayersPerTeam,
            AppCompatTextView textViewFragmentMatchSettingsWideBallRuns) {
        // Arguments are matched by position. Several parameters share a type: four SwitchCompat,
        // three AppCompatEditText, three CardView and three AppCompatTextView. Swapping two
        // same-typed arguments in bind still compiles but stores each view in the wrong field.
        this.rootView = rootView;
        this.cardViewFragmentMatchSettingsNoBall = cardViewFragmentMatchSettingsNoBall;
        this.cardViewFragmentMatchSettingsPlayersPerTeam = cardViewFragmentMatchSettingsPlayersPerTeam;
        this.cardViewFragmentMatchSettingsWideBall = cardViewFragmentMatchSettingsWideBall;
        this.etNoBallRun = etNoBallRun;
        this.etPlayersPerTeam = etPlayersPerTeam;
        this.etWideBallRun = etWideBallRun;
        this.swEnableNoBall = swEnableNoBall;
        this.swEnableWideBall = swEnableWideBall;
        this.swNoBallReBall = swNoBallReBall;
        this.swWideBallReBall = swWideBallReBall;
        this.textViewFragmentMatchSettingsNoBallRuns = textViewFragmentMatchSettingsNoBallRuns;
        this.textViewFragmentMatchSettingsPlayersPerTeam = textViewFragmentMatchSettingsPlayersPerTeam;
        this.textViewFragmentMatchSettingsWideBallRuns = textViewFragmentMatchSettingsWideBallRuns;
   }

   @Override
   public ConstraintLayout getRoot() {
        // The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
        // layout methods without a cast.
        return rootView;
   }

   /**
    * Looks up each required child in a fixed order and stops at the first one that is absent.
    * Every child must be present, or the whole bind fails.
    */
   public static MatchSettingsBinding bind(View view) {
        // id always holds the resource being looked up. When a lookup fails, the exception below
        // reports the id that was missing.
        int id = R.id.card_view_fragment_match_settings_no_ball;
        // Each lookup is nested inside the success of the one before it. Control reaches the
        // constructor only when all thirteen lookups are non-null.
        final CardView cardViewNoBall = ViewBindings.findChildViewById(view, R.id.card_view_fragment_match_settings_no_ball);
        // If the first card is absent, id still holds its initial value, so the message names
        // card_view_fragment_match_settings_no_ball.
        if (cardViewNoBall != null) {
            // Each id assignment comes before its lookup, so when a check fails, id already equals
            // the id just tried.
            id = R.id.card_view_fragment_match_settings_players_per_team;
            final CardView cardViewPlayersPerTeam = ViewBindings.findChildViewById(view, R.id.card_view_fragment_match_settings_players_per_team);
            if (cardViewPlayersPerTeam != null) {
                // Lookups go cards first, then edit texts, switches and text views, each group in
                // alphabetical field order.
                id = R.id.card_view_fragment_match_settings_wide_ball;
                final CardView cardViewWideBall = ViewBindings.findChildViewById(view, R.id.card_view_fragment_match_settings_wide_ball);
                if (cardViewWideBall != null) {
                    // The lookup order only decides which missing id is reported first. When more
                    // than one view is absent, only the first in this order is named.
                    id = R.id.etNoBallRun;
                    final AppCompatEditText noBallRun = ViewBindings.findChildViewById(view, R.id.etNoBallRun);
                    if (noBallRun != null) {
                        // Example: the three cards and etNoBallRun are present but
                        // etPlayersPerTeam is absent. Four checks pass, id is set here, and the
                        // exception names etPlayersPerTeam.
                        id = R.id.etPlayersPerTeam;
                        final AppCompatEditText playersPerTeam = ViewBindings.findChildViewById(view, R.id.etPlayersPerTeam);
                        if (playersPerTeam != null) {
                            id = R.id.etWideBallRun;
                            final AppCompatEditText wideBallRun = ViewBindings.findChildViewById(view, R.id.etWideBallRun);
                            if (wideBallRun != null) {
                                id = R.id.swEnableNoBall;
                                final SwitchCompat enableNoBall = ViewBindings.findChildViewById(view, R.id.swEnableNoBall);
                                if (enableNoBall != null) {
                                    id = R.id.swEnableWideBall;
                                    final SwitchCompat enableWideBall = ViewBindings.findChildViewById(view, R.id.swEnableWideBall);
                                    if (enableWideBall != null) {
                                        // noBallReBall is stored into swNoBallReBall. This local
                                        // drops the sw prefix, while the next one keeps it.
                                        id = R.id.swNoBallReBall;
                                        final SwitchCompat noBallReBall = ViewBindings.findChildViewById(view, R.id.swNoBallReBall);
                                        if (noBallReBall != null) {
                                            id = R.id.swWideBallReBall;
                                            // This local shares its name with the field it fills.
                                            // It is still the lookup result, not the field.
                                            final SwitchCompat swWideBallReBall = ViewBindings.findChildViewById(view, R.id.swWideBallReBall);
                                            if (swWideBallReBall != null) {
                                                // The three text views are checked last. A layout
                                                // missing only one of them still fails, after all
                                                // ten earlier lookups have succeeded.
                                                id = R.id.text_view_fragment_match_settings_no_ball_runs;
                                                final AppCompatTextView textViewFragmentMatchSettingsNoBallRuns = ViewBindings.findChildViewById(view, R.id.text_view_fragment_match_settings_no_ball_runs);
                                                if (textViewFragmentMatchSettingsNoBallRuns != null) {
                                                    // The players-per-team text view sits between the
                                                    // no-ball and wide-ball ones in both the lookup
                                                    // order and the constructor order.
                                                    id = R.id.text_view_fragment_match_settings_players_per_team;
                                                    final AppCompatTextView textViewFragmentMatchSettingsPlayersPerTeam = ViewBindings.findChildViewById(view, R.id.text_view_fragment_match_settings_players_per_team);
                                                    if (textViewFragmentMatchSettingsPlayersPerTeam != null) {
                                                        id = R.id.text_view_fragment_match_settings_wide_ball_runs;
                                                        // The local is named WideBalls, but it holds the
                                                        // wide_ball_runs text view and is passed as the last
                                                        // constructor argument.
                                                        final AppCompatTextView textViewFragmentMatchSettingsWideBalls = ViewBindings.findChildViewById(view, R.id.text_view_fragment_match_settings_wide_ball_runs);
                                                        // All thirteen non-null checks end here. The
                                                        // arguments follow the field order of cards, edit
                                                        // texts, switches and text views, which matches the
                                                        // constructor's parameter list.
                                                        if (textViewFragmentMatchSettingsWideBalls != null) {
                                                            // The cast assumes the layout root is a
                                                            // ConstraintLayout. Any other root type throws
                                                            // ClassCastException here, not the missing-view
                                                            // exception.
                                                            return new MatchSettingsBinding((ConstraintLayout)view, cardViewNoBall, cardViewPlayersPerTeam, cardViewWideBall, noBallRun, playersPerTeam, wideBallRun, enableNoBall, enableWideBall, noBallReBall, swWideBallReBall, textViewFragmentMatchSettingsNoBallRuns, textViewFragmentMatchSettingsPlayersPerTeam, textViewFragmentMatchSettingsWideBalls);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when some lookup returned null. getResourceName turns the
        // numeric id into its readable resource name for the message.
        final String missingId = view.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not a null return. Callers never
        // receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
