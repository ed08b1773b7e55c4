/*
 * Shows a cricket scoreboard as an expandable list. Each group is a ScoreboardHeader that is
 * either a team score header or a medium rectangle ad, and each child is a ScoreboardItem row such
 * as a batsman, bowler, extras, total or fall-of-wicket line. For every position, the view type
 * comes from the group's or item's own viewType field. isGroupViewType and isChildViewType accept
 * those types, and the create and bind methods switch on them. Binding casts each holder back to
 * the class created for the same type, so the two switches must stay in step. Ad holders share the
 * adapter's lifecycle and analytics tracker.
 */
package app.overs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.migration.DismissalFormatter
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmMrecBannerAd2
import com.calratix.scorer.models.ScoreboardHeader
import com.calratix.scorer.models.ScoreboardItem
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import expandable.BaseExpandableAdapter
import viewholder.BaseChildViewHolder
import viewholder.BaseGroupViewHolder
import analytics.AnalyticsTracker
import androidx.lifecycle.Lifecycle

/**
 * The groups list goes straight to the base adapter. Each group must be a ScoreboardHeader whose
 * items are ScoreboardItem objects, because every override here casts to those classes.
 */
class ScoreboardAdapter(
    private val lifecycle: Lifecycle,
    private val analytics: AnalyticsTracker,
    groups: MutableList<out ExpandableGroup<*>>
) :
    BaseExpandableAdapter<BaseGroupViewHolder, BaseChildViewHolder>(groups) {

    override fun onBindChildViewHolder(
        holder: BaseChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        // The type is read back by flat position, so the holder cast below matches the class that
        // onCreateChildViewHolder built for that type.
        val viewType = getItemViewType(flatPosition)
        // The cast throws ClassCastException if the group is not a ScoreboardHeader or the child
        // is not a ScoreboardItem. childIndex must be a valid index into items.
        val scoreboardItem = (group as ScoreboardHeader).items[childIndex] as ScoreboardItem
        // Header and label rows (the batting, bowling and fall-of-wicket headers) are static layouts
        // with no data to bind, so they have no branch here. Any type left unmatched, such as
        // TYPE_YET_TO_BAT_ITEM or TYPE_DID_NOT_BAT_ITEM, is silently skipped.
        when (viewType) {
            // batsman
            ScoreboardItem.TYPE_BATSMAN_ITEM -> (holder as BatsmanItemViewHolder).bind(
                scoreboardItem
            )
            // extras
            ScoreboardItem.TYPE_EXTRAS_ITEM -> (holder as ExtrasItemViewHolder).bind(
                scoreboardItem
            )
            // total
            ScoreboardItem.TYPE_TOTAL_ITEM -> (holder as TotalItemViewHolder).bind(
                scoreboardItem
            )
            // fall of wicket
            ScoreboardItem.TYPE_FALL_OF_WICKET_ITEM -> (holder as FallOfWicketItemViewHolder).bind(
                scoreboardItem
            )
            // bowler
            ScoreboardItem.TYPE_BOWLER_ITEM -> (holder as BowlerItemViewHolder).bind(
                scoreboardItem
            )
        }
    }

    override fun onBindGroupViewHolder(
        holder: BaseGroupViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        // Ad groups reach this method too and are left alone, because their content is set up once
        // in onCreateGroupViewHolder.
        val scoreboardHeader = group as ScoreboardHeader
        // team score header
        if (scoreboardHeader.viewType == ScoreboardHeader.TYPE_HEADER_ITEM) {
            (holder as HeaderViewHolder).bind(
                group
            )
        }
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseChildViewHolder {
        // Every type accepted by isChildViewType needs a branch here. TYPE_YET_TO_BAT_ITEM and
        // TYPE_DID_NOT_BAT_ITEM are accepted there but have none, so reaching them throws.
        when (viewType) {

            // Header rows inflate a fixed layout, and their holders have no bind method.
            ScoreboardItem.TYPE_BATTING_HEADER_ITEM -> {
                // attachToRoot is false, so the parent is only used for layout params and the
                // returned view is left unattached for the list to add.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_batting_header, parent, false)

                return BattingHeaderViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_BATSMAN_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_batsman_item, parent, false)
                return BatsmanItemViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_BOWLING_HEADER_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_bowling_header, parent, false)
                return BowlingHeaderViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_BOWLER_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_bowler_item, parent, false)
                return BowlerItemViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_EXTRAS_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_extras_item, parent, false)
                return ExtrasItemViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_FALL_OF_WICKET_HEADER_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_fall_of_wicket_header, parent, false)
                return FallOfWicketHeaderViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_FALL_OF_WICKET_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_fall_of_wicket, parent, false)
                return FallOfWicketItemViewHolder(
                    view
                )
            }
            ScoreboardItem.TYPE_TOTAL_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_total_item, parent, false)
                return TotalItemViewHolder(
                    view
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseGroupViewHolder {
        // medium rectangle ad group
        if (viewType == ScoreboardHeader.TYPE_AD) {
            // The ad layout's root view must be a RelativeLayout, because AdViewHolder.bindAd
            // casts itemView to one.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_scoreboard_medium_rectangle_ad, parent, false)
            // The ad is built once, when the holder is created, not in onBindGroupViewHolder,
            // which only binds TYPE_HEADER_ITEM. A recycled ad holder therefore keeps its existing ad
            // view instead of requesting a new one on each scroll.
            return AdViewHolder(view).apply { bindAd() }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_scoreboard_header, parent, false)

            return HeaderViewHolder(
                view
            )
        }
    }

    override fun getChildItemViewType(
        groupPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ): Int {
        // A child's view type is simply the viewType stored on its ScoreboardItem, so the data
        // decides which row layout is used.
        val scoreboardItem = (group as ScoreboardHeader).items[childIndex] as ScoreboardItem
        return scoreboardItem.viewType
    }

    override fun getGroupItemViewType(
        groupPosition: Int,
        group: ExpandableGroup<*>?
    ): Int {
        // A group's view type is the viewType on the ScoreboardHeader, so a header marked TYPE_AD
        // becomes an ad row rather than a team header.
        return (group as ScoreboardHeader).viewType
    }

    // view types of the scoreboard rows shown inside a group
    override fun isChildViewType(viewType: Int): Boolean {
        // Ten child types are accepted. Any type accepted here must also be handled by
        // onCreateChildViewHolder.
        return viewType == ScoreboardItem.TYPE_BATTING_HEADER_ITEM ||
                viewType == ScoreboardItem.TYPE_BATSMAN_ITEM ||
                viewType == ScoreboardItem.TYPE_BOWLER_ITEM ||
                viewType == ScoreboardItem.TYPE_BOWLING_HEADER_ITEM ||
                viewType == ScoreboardItem.TYPE_DID_NOT_BAT_ITEM ||
                viewType == ScoreboardItem.TYPE_EXTRAS_ITEM ||
                viewType == ScoreboardItem.TYPE_TOTAL_ITEM ||
                viewType == ScoreboardItem.TYPE_YET_TO_BAT_ITEM ||
                viewType == ScoreboardItem.TYPE_FALL_OF_WICKET_HEADER_ITEM ||
                viewType == ScoreboardItem.TYPE_FALL_OF_WICKET_ITEM
    }

    // team score header and medium rectangle ad
    override fun isGroupViewType(viewType: Int): Boolean {
        // Any group type other than TYPE_AD is inflated as a team score header in
        // onCreateGroupViewHolder.
        return viewType == ScoreboardHeader.TYPE_HEADER_ITEM ||
                viewType == ScoreboardHeader.TYPE_AD
    }

    /*
        HeaderViewHolder
     */

    private inner class HeaderViewHolder(itemView: View) :
        BaseGroupViewHolder(itemView) {

        /**
         * The views are looked up once when the holder is built, and each later bind reuses them.
         */
        private val teamNameView: TextView =
            itemView.findViewById(R.id.text_view_scoreboard_header_team_name)

        private val teamScoreView: TextView =
            itemView.findViewById(R.id.text_view_scoreboard_header_team_score)
        private val arrowView: AppCompatImageView =
            itemView.findViewById(R.id.image_view_arrow)

        /**
         * The arrow is at 0° when expanded and 180° when collapsed. bind applies the same rule, so
         * a recycled holder shows the right direction.
         */
        override fun onExpanded() {
            // rotate arrow to original position
            arrowView.rotation = 0f
        }

        override fun onCollapsed() {
            // rotate arrow 180°
            arrowView.rotation = (180f)
        }

        fun bind(scoreboardHeader: ExpandableGroup<*>) {
            val title = scoreboardHeader.title
            // The title is split on "@@" into a team name and a score. "Team A@@120/3" gives two
            // parts. "Team A@@" gives ["Team A", ""], and the trailing empty part is dropped,
            // leaving one. Any parts after the second are ignored.
            val headers = title.split("@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            when (headers.size) {
                // An empty title splits to [""], which becomes an empty array, so the method
                // returns before setting any text or the arrow.
                0 -> {
                    return
                }
                1 -> {
                    teamNameView.text = headers[0]
                }
                else -> {
                    teamNameView.text = headers[0]
                    teamScoreView.text = headers[1]
                }
            }
            // The arrow is set from the group's current expanded state, not from the last
            // onExpanded or onCollapsed call, because a reused holder may have shown another
            // group.
            arrowView.rotation =
                if (isGroupExpanded(scoreboardHeader)) 0f else 180f
        }
    }

    private inner class AdViewHolder(itemView: View) : BaseGroupViewHolder(itemView) {
        /**
         * Runs only once, from onCreateGroupViewHolder, so each ad holder builds one ad view for
         * its whole life.
         */
        fun bindAd() {
            val context = itemView.context
            val adContainer = itemView as RelativeLayout
            // Clearing the container first keeps exactly one ad view in it.
            adContainer.removeAllViews()
            // The placement comes from a string resource. The adapter's lifecycle and analytics
            // tracker are passed to the ad view.
            val ad = KdmMrecBannerAd2(
                context,
                context.getString(R.string.applovin_placement_scoreboard_medium_rectangle),
                lifecycle, analytics
            )
            adContainer.addView(ad)
        }
    }


    /*
        Scoreboard item view holder
     */

    private inner class BattingHeaderViewHolder(itemView: View) :
        BaseChildViewHolder(itemView) {
    }

    /**
     * The root view is kept as a property so bind can reach its context.
     */
    private inner class BatsmanItemViewHolder(private val hitView: View) :
        BaseChildViewHolder(hitView) {
        private val batsmanNameView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_name)!!

        private val runsView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_runs)!!

        private val ballsView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_balls)!!

        private val foursView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_fours)!!

        private val sixesView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_sixes)!!

        private val strikeRateView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_strike_rate)!!

        private val outTypeView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_out_type)!!

        fun bind(scoreboardItem: ScoreboardItem) {
            val context = hitView.context
            // The batting figures come from the item's batsman entry, and the displayed name comes
            // from its nested batsman.
            val battingStat = scoreboardItem.batsman.battingStat
            batsmanNameView.text = scoreboardItem.batsman.batsman.name
            runsView.text = battingStat.runs.toString()
            ballsView.text = battingStat.ballsFaced.toString()
            foursView.text = battingStat.noOfFours.toString()
            sixesView.text = battingStat.noOfSixes.toString()
            // String.format uses the default locale, so a strike rate of 133.333 shows as
            // "133.33", and the decimal separator follows the device locale.
            strikeRateView.text = String.format("%.2f", battingStat.strikeRate)
            // A dismissed batsman shows text built by DismissalFormatter from the out type, bowler
            // and fielder. If there is no context, the text falls back to "Unknown".
            if (battingStat.isOut) {
                outTypeView.text =
                    context?.let {
                        DismissalFormatter.describeDismissal(
                            it,
                            battingStat.outType,
                            scoreboardItem.batsman.bowler,
                            scoreboardItem.batsman.fielder
                        )
                    } ?: "Unknown"
            } else {
                // A batsman who is not out shows the batting string resource instead of a
                // dismissal.
                outTypeView.text = context?.getString(R.string.all_scoreboard_batting) ?: ""
            }
        }
    }

    private inner class BowlingHeaderViewHolder(itemView: View) :
        BaseChildViewHolder(itemView) {
    }

    private inner class TotalItemViewHolder(itemView: View) :
        BaseChildViewHolder(itemView) {
        private val totalScoreView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_total_score)!!

        private val runRateView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_current_run_rate)!!

        fun bind(scoreboardItem: ScoreboardItem) {
            // Both values are already strings on the item and are shown as they are.
            totalScoreView.text = scoreboardItem.totalScore
            runRateView.text = scoreboardItem.currentRunRate
        }
    }

    private inner class BowlerItemViewHolder(itemView: View) :
        BaseChildViewHolder(itemView) {
        private val nameView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_name)!!

        private val oversView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_overs)!!

        private val maidensView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_maidens)!!

        private val runsView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_runs)!!

        private val wicketsView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_wickets)!!

        private val economyView = itemView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_bowler_economy_rate)!!

        fun bind(scoreboardItem: ScoreboardItem) {
            // bowler is a pair: first holds the player, whose name is shown, and second holds the
            // bowling figures.
            val bowlingStat = scoreboardItem.bowler.second
            // Overs use one decimal place, so 3.5 shows as "3.5". Economy below uses two places.
            // Both follow the default locale.
            oversView.text = String.format("%.1f", bowlingStat.overs)
            nameView.text = scoreboardItem.bowler.first.name
            maidensView.text = bowlingStat.maidens.toString()
            runsView.text = bowlingStat.runs.toString()
            // wickets is a collection, and the wicket count shown is its size.
            wicketsView.text = bowlingStat.wickets.size.toString()
            economyView.text = String.format("%.2f", bowlingStat.economyRate)
        }
    }

    /**
     * The root view is kept as a property so bind can reach its context for the string resource.
     */
    private inner class ExtrasItemViewHolder(private val hitView: View) :
        BaseChildViewHolder(hitView) {
        private val extrasView: AppCompatTextView = hitView
            .findViewById(R.id.text_view_scoreboard_item_extras)!!

        private val extrasTotalView: AppCompatTextView = hitView
            .findViewById(R.id.text_view_scoreboard_item_extras_total)!!

        fun bind(scoreboardItem: ScoreboardItem) {
            // The extras total sums byes, leg byes, wides, no-balls and penalty runs, as the
            // breakdown string below lists them.
            val total =
                scoreboardItem.byes + scoreboardItem.legByes + scoreboardItem.wideBalls + scoreboardItem.noBalls + scoreboardItem.penaltyRuns
            // The total is an integer sum turned into text through a string template.
            extrasTotalView.text = "$total"
            // The five counts go into the format resource in the same order they are summed above.
            // Without a context the breakdown is left blank.
            extrasView.text = hitView.context?.getString(
                R.string.scoreboard_extras,
                scoreboardItem.byes,
                scoreboardItem.legByes,
                scoreboardItem.wideBalls,
                scoreboardItem.noBalls,
                scoreboardItem.penaltyRuns
            ) ?: ""
        }
    }

    /**
     * Fall-of-wicket header rows are static and have nothing to bind.
     */
    private inner class FallOfWicketHeaderViewHolder(itemView: View) :
        BaseChildViewHolder(itemView)

    private inner class FallOfWicketItemViewHolder(private val hitView: View) :
        BaseChildViewHolder(hitView) {
        private val nameView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_batsman_name)!!

        private val scoreView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_score)!!

        private val overView = hitView
            .findViewById<AppCompatTextView>(R.id.text_view_scoreboard_item_over)!!

        fun bind(scoreboardItem: ScoreboardItem) {
            // Each fall-of-wicket row reads one wicket record: batsman name, runs, wicket number
            // and an over string.
            val wicket = scoreboardItem.wicket
            nameView.text = wicket.name
            // The all_score resource takes the runs first and the wicket number second.
            scoreView.text = hitView.context.getString(
                R.string.all_score,
                wicket.runs,
                wicket.wicket
            )
            // The over is already a string on the wicket record and is shown as is.
            overView.text = wicket.oversInString
        }
    }


}
