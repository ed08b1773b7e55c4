/*
 * Binds the views of the fragment_match layout to typed final fields, so callers reach each widget
 * without repeated lookups. A caller gets an instance from inflate, which inflates the layout and
 * passes the root to bind, or calls bind directly on a root that is already inflated. bind looks
 * up every required child by resource id and casts it to its field's declared type. It then either
 * builds the binding through the private constructor or throws, naming the id it could not find.
 * Once built, the binding keeps no other state: every field is final, and getRoot returns the
 * layout's root ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;
import com.calratix.scorer.common.NoTouchView;

/**
 * Holds one reference per required view of the layout. Instances come only from bind, because the
 * constructor is private, so every instance has passed the full set of lookups.
 */
public final class FragmentMatchBinding implements ViewBinding {
    /**
     * The inflated root, exposed through getRoot. It is the same object that constraintLayout
     * holds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Twelve text views come from the ids appCompatTextView and appCompatTextView2 through
     * appCompatTextView12, each id matching its field name. The fields are listed in string order,
     * so 10, 11 and 12 come before 2.
     */
    @NonNull
    public final AppCompatTextView appCompatTextView;

    @NonNull
    public final AppCompatTextView appCompatTextView10;

    @NonNull
    public final AppCompatTextView appCompatTextView11;

    @NonNull
    public final AppCompatTextView appCompatTextView12;

    @NonNull
    public final AppCompatTextView appCompatTextView2;

    @NonNull
    public final AppCompatTextView appCompatTextView3;

    @NonNull
    public final AppCompatTextView appCompatTextView4;

    @NonNull
    public final AppCompatTextView appCompatTextView5;

    @NonNull
    public final AppCompatTextView appCompatTextView6;

    @NonNull
    public final AppCompatTextView appCompatTextView7;

    @NonNull
    public final AppCompatTextView appCompatTextView8;

    @NonNull
    public final AppCompatTextView appCompatTextView9;

    /**
     * Declared as a plain Button. AppCompatButton extends Button, so the cast in bind succeeds
     * whether the inflated widget is a Button or its AppCompat subclass.
     */
    @NonNull
    public final Button btnDotBall;

    /**
     * Declared as AppCompatButton, unlike the run buttons, so the widget under this id must be an
     * AppCompatButton or a subclass of it. A plain Button here makes bind fail with a
     * ClassCastException.
     */
    @NonNull
    public final AppCompatButton btnExtras;

    @NonNull
    public final Button btnFiveRuns;

    @NonNull
    public final Button btnFourRuns;

    @NonNull
    public final Button btnMoreRuns;

    @NonNull
    public final Button btnOneRun;

    @NonNull
    public final AppCompatButton btnPartnerships;

    @NonNull
    public final AppCompatButton btnRetire;

    @NonNull
    public final Button btnSixRuns;

    @NonNull
    public final AppCompatButton btnSwapBatsman;

    @NonNull
    public final Button btnThreeRuns;

    @NonNull
    public final Button btnTwoRuns;

    @NonNull
    public final AppCompatButton btnUndo;

    /**
     * Five checkboxes, chkByes through chkWide, each bound from the id of the same name. Their
     * checked state is read and set by code outside this binding.
     */
    @NonNull
    public final AppCompatCheckBox chkByes;

    @NonNull
    public final AppCompatCheckBox chkLegByes;

    @NonNull
    public final AppCompatCheckBox chkNoBall;

    @NonNull
    public final AppCompatCheckBox chkWicket;

    @NonNull
    public final AppCompatCheckBox chkWide;

    /**
     * Not looked up by id. bind casts the root itself, so this field and rootView always refer to
     * one object.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Bound from the id lvThisOver as a LinearLayout, separate from the RecyclerView rcvThisOver
     * and the text view textViewThisOver.
     */
    @NonNull
    public final LinearLayout lvThisOver;

    /**
     * Typed as the app's NoTouchView, so the layout must declare that class under this id, or the
     * cast in bind throws.
     */
    @NonNull
    public final NoTouchView noTouchView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only the view reference is held here. Adapter and layout manager are attached by whatever
     * code uses this binding.
     */
    @NonNull
    public final RecyclerView rcvThisOver;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Bound from the id view1, not from an id matching the field name. Renaming that id in the
     * layout means changing the lookup in bind.
     */
    @NonNull
    public final View secondSeparatorView;

    /**
     * Bound from the id view. The field name differs from the id, so searching for the id string
     * will not find this field.
     */
    @NonNull
    public final View separatorView;

    /**
     * Bound from the snake_case id text_view_this_over, the only camelCase field here whose id is
     * written differently.
     */
    @NonNull
    public final AppCompatTextView textViewThisOver;

    @NonNull
    public final LinearLayout toAnimateLayout;

    /**
     * These tv fields each come from the id of the same name. Many come in Striker and NonStriker
     * pairs. They all share the type AppCompatTextView, so only argument position keeps a pair
     * from being crossed when the binding is built.
     */
    @NonNull
    public final AppCompatTextView tvBallFacedNonStriker;

    @NonNull
    public final AppCompatTextView tvBallFacedStriker;

    /**
     * The six tvCurrentBowler fields are separate text views, each from its own id. Updating one
     * never touches the others.
     */
    @NonNull
    public final AppCompatTextView tvCurrentBowler;

    @NonNull
    public final AppCompatTextView tvCurrentBowlerEconomyRate;

    @NonNull
    public final AppCompatTextView tvCurrentBowlerMaidens;

    @NonNull
    public final AppCompatTextView tvCurrentBowlerOvers;

    @NonNull
    public final AppCompatTextView tvCurrentBowlerRuns;

    @NonNull
    public final AppCompatTextView tvCurrentBowlerWickets;

    @NonNull
    public final AppCompatTextView tvCurrentInning;

    @NonNull
    public final AppCompatTextView tvCurrentInningScore;

    @NonNull
    public final AppCompatTextView tvCurrentOvers;

    @NonNull
    public final AppCompatTextView tvCurrentRunRate;

    @NonNull
    public final AppCompatTextView tvFoursNonStriker;

    @NonNull
    public final AppCompatTextView tvFoursStriker;

    @NonNull
    public final AppCompatTextView tvNonStriker;

    /**
     * The value view and its label, tvRequiredRunRateLabel, are bound separately, so each can be
     * shown, hidden or changed on its own.
     */
    @NonNull
    public final AppCompatTextView tvRequiredRunRate;

    @NonNull
    public final AppCompatTextView tvRequiredRunRateLabel;

    @NonNull
    public final AppCompatTextView tvRequiredRunsInBalls;

    @NonNull
    public final AppCompatTextView tvRunsNonStriker;

    @NonNull
    public final AppCompatTextView tvRunsStriker;

    @NonNull
    public final AppCompatTextView tvSixesNonStriker;

    @NonNull
    public final AppCompatTextView tvSixesStriker;

    @NonNull
    public final AppCompatTextView tvStrikeRateNonStriker;

    @NonNull
    public final AppCompatTextView tvStrikeRateStriker;

    @NonNull
    public final AppCompatTextView tvStriker;

    /**
     * tvTarget and tvTargetLabel are likewise a value and label pair with independent ids.
     */
    @NonNull
    public final AppCompatTextView tvTarget;

    @NonNull
    public final AppCompatTextView tvTargetLabel;

    /**
     * Takes every view positionally, in an order that differs from field order: constraintLayout
     * follows rcvThisOver, and the two separator views come last. bind is the caller that must
     * match this order. Most parameters share a type, so a swapped pair still compiles but
     * silently binds the wrong widgets.
     */
    private FragmentMatchBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull AppCompatTextView appCompatTextView10,
            @NonNull AppCompatTextView appCompatTextView11,
            @NonNull AppCompatTextView appCompatTextView12,
            @NonNull AppCompatTextView appCompatTextView2,
            @NonNull AppCompatTextView appCompatTextView3,
            @NonNull AppCompatTextView appCompatTextView4,
            @NonNull AppCompatTextView appCompatTextView5,
            @NonNull AppCompatTextView appCompatTextView6,
            @NonNull AppCompatTextView appCompatTextView7,
            @NonNull AppCompatTextView appCompatTextView8,
            @NonNull AppCompatTextView appCompatTextView9, @NonNull Button btnDotBall,
            @NonNull AppCompatButton btnExtras, @NonNull Button btnFiveRuns,
            @NonNull Button btnFourRuns, @NonNull Button btnMoreRuns, @NonNull Button btnOneRun,
            @NonNull AppCompatButton btnPartnerships, @NonNull AppCompatButton btnRetire,
            @NonNull Button btnSixRuns, @NonNull AppCompatButton btnSwapBatsman,
            @NonNull Button btnThreeRuns, @NonNull Button btnTwoRuns,
            @NonNull AppCompatButton btnUndo, @NonNull AppCompatCheckBox chkByes,
            @NonNull AppCompatCheckBox chkLegByes, @NonNull AppCompatCheckBox chkNoBall,
            @NonNull AppCompatCheckBox chkWicket, @NonNull AppCompatCheckBox chkWide,
            @NonNull LinearLayout lvThisOver, @NonNull NoTouchView noTouchView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvThisOver,
            @NonNull ConstraintLayout constraintLayout, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView textViewThisOver, @NonNull LinearLayout toAnimateLayout,
            @NonNull AppCompatTextView tvBallFacedNonStriker,
            @NonNull AppCompatTextView tvBallFacedStriker,
            @NonNull AppCompatTextView tvCurrentBowler,
            @NonNull AppCompatTextView tvCurrentBowlerEconomyRate,
            @NonNull AppCompatTextView tvCurrentBowlerMaidens,
            @NonNull AppCompatTextView tvCurrentBowlerOvers,
            @NonNull AppCompatTextView tvCurrentBowlerRuns,
            @NonNull AppCompatTextView tvCurrentBowlerWickets,
            @NonNull AppCompatTextView tvCurrentInning,
            @NonNull AppCompatTextView tvCurrentInningScore,
            @NonNull AppCompatTextView tvCurrentOvers,
            @NonNull AppCompatTextView tvCurrentRunRate,
            @NonNull AppCompatTextView tvFoursNonStriker, @NonNull AppCompatTextView tvFoursStriker,
            @NonNull AppCompatTextView tvNonStriker, @NonNull AppCompatTextView tvRequiredRunRate,
            @NonNull AppCompatTextView tvRequiredRunRateLabel,
            @NonNull AppCompatTextView tvRequiredRunsInBalls,
            @NonNull AppCompatTextView tvRunsNonStriker, @NonNull AppCompatTextView tvRunsStriker,
            @NonNull AppCompatTextView tvSixesNonStriker, @NonNull AppCompatTextView tvSixesStriker,
            @NonNull AppCompatTextView tvStrikeRateNonStriker,
            @NonNull AppCompatTextView tvStrikeRateStriker, @NonNull AppCompatTextView tvStriker,
            @NonNull AppCompatTextView tvTarget, @NonNull AppCompatTextView tvTargetLabel,
            @NonNull View separatorView, @NonNull View secondSeparatorView) {
        // Plain assignments with no checks. The NonNull annotations document the contract that
        // bind upholds but are not enforced at runtime.
        this.rootView = rootView;
        this.appCompatTextView = appCompatTextView;
        this.appCompatTextView10 = appCompatTextView10;
        this.appCompatTextView11 = appCompatTextView11;
        this.appCompatTextView12 = appCompatTextView12;
        this.appCompatTextView2 = appCompatTextView2;
        this.appCompatTextView3 = appCompatTextView3;
        this.appCompatTextView4 = appCompatTextView4;
        this.appCompatTextView5 = appCompatTextView5;
        this.appCompatTextView6 = appCompatTextView6;
        this.appCompatTextView7 = appCompatTextView7;
        this.appCompatTextView8 = appCompatTextView8;
        this.appCompatTextView9 = appCompatTextView9;
        this.btnDotBall = btnDotBall;
        this.btnExtras = btnExtras;
        this.btnFiveRuns = btnFiveRuns;
        this.btnFourRuns = btnFourRuns;
        this.btnMoreRuns = btnMoreRuns;
        this.btnOneRun = btnOneRun;
        this.btnPartnerships = btnPartnerships;
        this.btnRetire = btnRetire;
        this.btnSixRuns = btnSixRuns;
        this.btnSwapBatsman = btnSwapBatsman;
        this.btnThreeRuns = btnThreeRuns;
        this.btnTwoRuns = btnTwoRuns;
        this.btnUndo = btnUndo;
        this.chkByes = chkByes;
        this.chkLegByes = chkLegByes;
        this.chkNoBall = chkNoBall;
        this.chkWicket = chkWicket;
        this.chkWide = chkWide;
        // Receives the same cast root that was stored in rootView just above.
        this.constraintLayout = constraintLayout;
        this.lvThisOver = lvThisOver;
        this.noTouchView = noTouchView;
        this.progressBar = progressBar;
        this.rcvThisOver = rcvThisOver;
        this.scrollView = scrollView;
        // The separator views arrive as the last two parameters but are assigned here in field
        // order. Only the parameter names tie each value to its field.
        this.secondSeparatorView = secondSeparatorView;
        this.separatorView = separatorView;
        this.textViewThisOver = textViewThisOver;
        this.toAnimateLayout = toAnimateLayout;
        this.tvBallFacedNonStriker = tvBallFacedNonStriker;
        this.tvBallFacedStriker = tvBallFacedStriker;
        this.tvCurrentBowler = tvCurrentBowler;
        this.tvCurrentBowlerEconomyRate = tvCurrentBowlerEconomyRate;
        this.tvCurrentBowlerMaidens = tvCurrentBowlerMaidens;
        this.tvCurrentBowlerOvers = tvCurrentBowlerOvers;
        this.tvCurrentBowlerRuns = tvCurrentBowlerRuns;
        this.tvCurrentBowlerWickets = tvCurrentBowlerWickets;
        this.tvCurrentInning = tvCurrentInning;
        this.tvCurrentInningScore = tvCurrentInningScore;
        this.tvCurrentOvers = tvCurrentOvers;
        this.tvCurrentRunRate = tvCurrentRunRate;
        this.tvFoursNonStriker = tvFoursNonStriker;
        this.tvFoursStriker = tvFoursStriker;
        this.tvNonStriker = tvNonStriker;
        this.tvRequiredRunRate = tvRequiredRunRate;
        this.tvRequiredRunRateLabel = tvRequiredRunRateLabel;
        this.tvRequiredRunsInBalls = tvRequiredRunsInBalls;
        this.tvRunsNonStriker = tvRunsNonStriker;
        this.tvRunsStriker = tvRunsStriker;
        this.tvSixesNonStriker = tvSixesNonStriker;
        this.tvSixesStriker = tvSixesStriker;
        this.tvStrikeRateNonStriker = tvStrikeRateNonStriker;
        this.tvStrikeRateStriker = tvStrikeRateStriker;
        this.tvStriker = tvStriker;
        this.tvTarget = tvTarget;
        this.tvTargetLabel = tvTargetLabel;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers can use the root's
     * layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds it in one step. When attachToParent is true, parent must not
     * be null, since the code calls addView on it directly.
     */
    @NonNull
    public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the root itself. Giving parent still lets
        // the inflater build layout params from it, and attachment is left to the step below.
        View root = inflater.inflate(R.layout.fragment_match, parent, false);
        // Adds the root as the last child of parent before any lookup runs. A bind failure after
        // that point leaves the root already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every child lookup happens in bind, so a layout missing a required id throws here, from
        // inflate.
        return bind(root);
    }

    /**
     * Accepts any inflated view of this layout, for example one inflated elsewhere and passed in.
     * The root must be a ConstraintLayout containing every id looked up below.
     */
    @NonNull
    public static FragmentMatchBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported below.
        int id;
        // A labelled block: any failed lookup breaks out of it, which skips the return and lands
        // on the error path after the block.
        missingId: {
            // id is set before each lookup so that, on failure, it still holds the id that was not
            // found when control reaches the error path.
            id = R.id.appCompatTextView;
            // The library call is generic and the assignment casts its result. A view that exists
            // under this id but has an incompatible class throws ClassCastException here, not the
            // missing-view exception.
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                // Stops at the first absent view. If several are missing, only the one checked
                // first in this sequence is reported.
                break missingId;
            }

            id = R.id.appCompatTextView10;
            AppCompatTextView appCompatTextView10 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView10 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView11;
            AppCompatTextView appCompatTextView11 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView11 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView12;
            AppCompatTextView appCompatTextView12 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView12 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView2;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView2 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView3;
            AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView3 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView4;
            AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView4 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView5;
            AppCompatTextView appCompatTextView5 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView5 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView6;
            AppCompatTextView appCompatTextView6 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView6 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView7;
            AppCompatTextView appCompatTextView7 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView7 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView8;
            AppCompatTextView appCompatTextView8 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView8 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView9;
            AppCompatTextView appCompatTextView9 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView9 == null) {
                break missingId;
            }

            // The run buttons are fetched as Button, while the action buttons further down are
            // fetched as AppCompatButton. The declared local type is what the layout's widget must
            // satisfy.
            id = R.id.btnDotBall;
            Button btnDotBall = ViewBindings.findChildViewById(rootView, id);
            if (btnDotBall == null) {
                break missingId;
            }

            // The cast here requires AppCompatButton specifically, so a widget that is only a
            // Button under this id fails at this step.
            id = R.id.btnExtras;
            AppCompatButton btnExtras = ViewBindings.findChildViewById(rootView, id);
            if (btnExtras == null) {
                break missingId;
            }

            id = R.id.btnFiveRuns;
            Button btnFiveRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnFiveRuns == null) {
                break missingId;
            }

            id = R.id.btnFourRuns;
            Button btnFourRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnFourRuns == null) {
                break missingId;
            }

            id = R.id.btnMoreRuns;
            Button btnMoreRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnMoreRuns == null) {
                break missingId;
            }

            id = R.id.btnOneRun;
            Button btnOneRun = ViewBindings.findChildViewById(rootView, id);
            if (btnOneRun == null) {
                break missingId;
            }

            id = R.id.btnPartnerships;
            AppCompatButton btnPartnerships = ViewBindings.findChildViewById(rootView, id);
            if (btnPartnerships == null) {
                break missingId;
            }

            id = R.id.btnRetire;
            AppCompatButton btnRetire = ViewBindings.findChildViewById(rootView, id);
            if (btnRetire == null) {
                break missingId;
            }

            id = R.id.btnSixRuns;
            Button btnSixRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnSixRuns == null) {
                break missingId;
            }

            id = R.id.btnSwapBatsman;
            AppCompatButton btnSwapBatsman = ViewBindings.findChildViewById(rootView, id);
            if (btnSwapBatsman == null) {
                break missingId;
            }

            id = R.id.btnThreeRuns;
            Button btnThreeRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnThreeRuns == null) {
                break missingId;
            }

            id = R.id.btnTwoRuns;
            Button btnTwoRuns = ViewBindings.findChildViewById(rootView, id);
            if (btnTwoRuns == null) {
                break missingId;
            }

            id = R.id.btnUndo;
            AppCompatButton btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            // The five checkboxes are all cast to AppCompatCheckBox. Each must exist, even if it
            // is hidden in the running screen.
            id = R.id.chkByes;
            AppCompatCheckBox chkByes = ViewBindings.findChildViewById(rootView, id);
            if (chkByes == null) {
                break missingId;
            }

            id = R.id.chkLegByes;
            AppCompatCheckBox chkLegByes = ViewBindings.findChildViewById(rootView, id);
            if (chkLegByes == null) {
                break missingId;
            }

            id = R.id.chkNoBall;
            AppCompatCheckBox chkNoBall = ViewBindings.findChildViewById(rootView, id);
            if (chkNoBall == null) {
                break missingId;
            }

            id = R.id.chkWicket;
            AppCompatCheckBox chkWicket = ViewBindings.findChildViewById(rootView, id);
            if (chkWicket == null) {
                break missingId;
            }

            id = R.id.chkWide;
            AppCompatCheckBox chkWide = ViewBindings.findChildViewById(rootView, id);
            if (chkWide == null) {
                break missingId;
            }

            id = R.id.lvThisOver;
            LinearLayout lvThisOver = ViewBindings.findChildViewById(rootView, id);
            if (lvThisOver == null) {
                break missingId;
            }

            // Cast to the app's own view class. Changing the tag in the layout to another widget
            // type breaks this lookup.
            id = R.id.noTouchView;
            NoTouchView noTouchView = ViewBindings.findChildViewById(rootView, id);
            if (noTouchView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rcvThisOver;
            RecyclerView rcvThisOver = ViewBindings.findChildViewById(rootView, id);
            if (rcvThisOver == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast. If the root is not a ConstraintLayout, this
            // throws ClassCastException instead of the missing-view exception, but only once the
            // earlier lookups have succeeded.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // The lookups below search rootView's subtree, so views nested inside scrollView or
            // other containers are still found by id.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The id's resource name is text_view_this_over, so an error raised here reports that
            // snake_case name, not the field name.
            id = R.id.text_view_this_over;
            AppCompatTextView textViewThisOver = ViewBindings.findChildViewById(rootView, id);
            if (textViewThisOver == null) {
                break missingId;
            }

            id = R.id.toAnimateLayout;
            LinearLayout toAnimateLayout = ViewBindings.findChildViewById(rootView, id);
            if (toAnimateLayout == null) {
                break missingId;
            }

            id = R.id.tvBallFacedNonStriker;
            AppCompatTextView tvBallFacedNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvBallFacedNonStriker == null) {
                break missingId;
            }

            id = R.id.tvBallFacedStriker;
            AppCompatTextView tvBallFacedStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvBallFacedStriker == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowler;
            AppCompatTextView tvCurrentBowler = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowler == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowlerEconomyRate;
            AppCompatTextView tvCurrentBowlerEconomyRate = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowlerEconomyRate == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowlerMaidens;
            AppCompatTextView tvCurrentBowlerMaidens = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowlerMaidens == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowlerOvers;
            AppCompatTextView tvCurrentBowlerOvers = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowlerOvers == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowlerRuns;
            AppCompatTextView tvCurrentBowlerRuns = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowlerRuns == null) {
                break missingId;
            }

            id = R.id.tvCurrentBowlerWickets;
            AppCompatTextView tvCurrentBowlerWickets = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBowlerWickets == null) {
                break missingId;
            }

            id = R.id.tvCurrentInning;
            AppCompatTextView tvCurrentInning = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentInning == null) {
                break missingId;
            }

            id = R.id.tvCurrentInningScore;
            AppCompatTextView tvCurrentInningScore = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentInningScore == null) {
                break missingId;
            }

            id = R.id.tvCurrentOvers;
            AppCompatTextView tvCurrentOvers = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentOvers == null) {
                break missingId;
            }

            id = R.id.tvCurrentRunRate;
            AppCompatTextView tvCurrentRunRate = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentRunRate == null) {
                break missingId;
            }

            id = R.id.tvFoursNonStriker;
            AppCompatTextView tvFoursNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvFoursNonStriker == null) {
                break missingId;
            }

            id = R.id.tvFoursStriker;
            AppCompatTextView tvFoursStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvFoursStriker == null) {
                break missingId;
            }

            id = R.id.tvNonStriker;
            AppCompatTextView tvNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvNonStriker == null) {
                break missingId;
            }

            id = R.id.tvRequiredRunRate;
            AppCompatTextView tvRequiredRunRate = ViewBindings.findChildViewById(rootView, id);
            if (tvRequiredRunRate == null) {
                break missingId;
            }

            id = R.id.tvRequiredRunRateLabel;
            AppCompatTextView tvRequiredRunRateLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRequiredRunRateLabel == null) {
                break missingId;
            }

            id = R.id.tvRequiredRunsInBalls;
            AppCompatTextView tvRequiredRunsInBalls = ViewBindings.findChildViewById(rootView, id);
            if (tvRequiredRunsInBalls == null) {
                break missingId;
            }

            id = R.id.tvRunsNonStriker;
            AppCompatTextView tvRunsNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvRunsNonStriker == null) {
                break missingId;
            }

            id = R.id.tvRunsStriker;
            AppCompatTextView tvRunsStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvRunsStriker == null) {
                break missingId;
            }

            id = R.id.tvSixesNonStriker;
            AppCompatTextView tvSixesNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvSixesNonStriker == null) {
                break missingId;
            }

            id = R.id.tvSixesStriker;
            AppCompatTextView tvSixesStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvSixesStriker == null) {
                break missingId;
            }

            id = R.id.tvStrikeRateNonStriker;
            AppCompatTextView tvStrikeRateNonStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvStrikeRateNonStriker == null) {
                break missingId;
            }

            id = R.id.tvStrikeRateStriker;
            AppCompatTextView tvStrikeRateStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvStrikeRateStriker == null) {
                break missingId;
            }

            id = R.id.tvStriker;
            AppCompatTextView tvStriker = ViewBindings.findChildViewById(rootView, id);
            if (tvStriker == null) {
                break missingId;
            }

            id = R.id.tvTarget;
            AppCompatTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tvTargetLabel;
            AppCompatTextView tvTargetLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetLabel == null) {
                break missingId;
            }

            // The id named view feeds separatorView. Any other view given that id in the layout
            // would be bound in its place if its class fits.
            id = R.id.view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // Last lookup. Once it succeeds, every required view is present and correctly typed.
            id = R.id.view1;
            View secondSeparatorView = ViewBindings.findChildViewById(rootView, id);
            if (secondSeparatorView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order:
            // constraintLayout sits after rcvThisOver, and the two separator views go last. The
            // root is cast again here to become rootView, so rootView and constraintLayout hold
            // the same object.
            return new FragmentMatchBinding((ConstraintLayout) rootView, appCompatTextView,
                    appCompatTextView10, appCompatTextView11, appCompatTextView12,
                    appCompatTextView2, appCompatTextView3, appCompatTextView4,
                    appCompatTextView5, appCompatTextView6, appCompatTextView7,
                    appCompatTextView8, appCompatTextView9, btnDotBall,
                    btnExtras, btnFiveRuns, btnFourRuns,
                    btnMoreRuns, btnOneRun, btnPartnerships,
                    btnRetire, btnSixRuns, btnSwapBatsman,
                    btnThreeRuns, btnTwoRuns, btnUndo,
                    chkByes, chkLegByes, chkNoBall,
                    chkWicket, chkWide, lvThisOver,
                    noTouchView, progressBar, rcvThisOver,
                    constraintLayout, scrollView,
                    textViewThisOver, toAnimateLayout,
                    tvBallFacedNonStriker, tvBallFacedStriker, tvCurrentBowler,
                    tvCurrentBowlerEconomyRate, tvCurrentBowlerMaidens,
                    tvCurrentBowlerOvers, tvCurrentBowlerRuns, tvCurrentBowlerWickets,
                    tvCurrentInning, tvCurrentInningScore, tvCurrentOvers,
                    tvCurrentRunRate, tvFoursNonStriker, tvFoursStriker,
                    tvNonStriker, tvRequiredRunRate, tvRequiredRunRateLabel,
                    tvRequiredRunsInBalls, tvRunsNonStriker, tvRunsStriker,
                    tvSixesNonStriker, tvSixesStriker, tvStrikeRateNonStriker,
                    tvStrikeRateStriker, tvStriker, tvTarget,
                    tvTargetLabel, separatorView, secondSeparatorView);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null.
        // getResourceName turns it into a name of the form package:id/entry, for example ending in
        // id/btnUndo when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended. If btnUndo is the first
        // missing view, the message is the fixed prefix followed by that button's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
