/*
 * Shows a RecyclerView list of saved cricket matches, where each null entry in the shared list
 * stands for an ad slot and every other entry is a match row. getItemViewType turns null into
 * TYPE_AD. onCreateViewHolder then builds either an AdViewHolder, which loads its ad at once, or a
 * MatchHistoryViewHolder, and onBindViewHolder fills only match rows. The list passed in is edited
 * in place by removeMatch and updateMatch, which also send the matching change notices. Button
 * clicks on a row go to the MatchActionListener, and destroyAd releases the ad kept in mrecAd.
 */
package app.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.migration.CricketCalculator
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmMrecBannerAd2
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The list is held by reference and changed in place, so the caller's list and the rows stay in
 * step only while edits go through this adapter. archived picks the archive icon and hides Resume
 * on every row. lifecycle and analytics are only handed to each new ad.
 */
class MatchHistoryAdapter(
    private val lifecycle: Lifecycle,
    private val matchHistories: MutableList<MatchHistory?>,
    private val archived : Boolean,
    private val listener: MatchActionListener,
    private val analytics: AnalyticsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The two view-type values only need to differ from each other; getItemViewType and
         * onCreateViewHolder both rely on them.
         */
        const val TYPE_AD = 0x1001
        const val TYPE_MATCH = 0x1002
    }

    /**
     * Holds the ad built by the latest loadAd call, and each new ad holder overwrites it, so
     * destroyAd reaches only that one. Null until an ad row is created.
     */
    private var mrecAd: KdmMrecBannerAd2? = null

    override fun getItemCount(): Int {
        return matchHistories.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry marks an ad slot, so [null, A, B] gives an ad at position 0 and match rows
        // at 1 and 2.
        return if (matchHistories[position] == null) TYPE_AD else TYPE_MATCH
    }

    fun destroyAd() {
        mrecAd?.destroy()
    }

    fun removeMatch(matchId: String) {
        // Looks the row up by its match's document id. Ad slots never match because a null entry
        // yields a null id, and an unknown id removes nothing.
        val matchHistoryToRemove = matchHistories.firstOrNull { it?.match?.documentId == matchId }
        if (matchHistoryToRemove != null) {
            val index = matchHistories.indexOf(matchHistoryToRemove)
            if (index != -1) {
                matchHistories.removeAt(index)
                notifyItemRemoved(index)
            }
        }
        // Destroy ad if there are no matches left
        if (matchHistories.size == 1 && matchHistories.singleOrNull() == null) {
            // Example: [null, A] with A removed leaves [null]. The lone ad slot is then cleared,
            // position 0 is reported removed and its ad destroyed, so the list ends empty.
            matchHistories.clear()
            notifyItemRemoved(0)
            destroyAd()
        }
    }

    /**
     * Replaces the entry that compares equal to matchHistory by MatchHistory's own equals and
     * redraws only that row. When no entry is equal, nothing changes.
     */
    fun updateMatch(matchHistory: MatchHistory) {
        // Find the index of the match to be updated
        val index = matchHistories.indexOfFirst { it == matchHistory }
        // If found, update the match and notify adapter
        if (index != -1) {
            matchHistories[index] = matchHistory
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = matchHistories[position]
        when(getItemViewType(position)) {
            TYPE_AD -> {
                // Ad holder binds itself when inflated
            }
            // Only non-null entries get this view type, so item!! holds here, and the holder is
            // the MatchHistoryViewHolder that onCreateViewHolder built for it.
            TYPE_MATCH -> {
                (holder as MatchHistoryViewHolder).bind(item!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AD -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.layout_history_medium_rectangle_ad, parent, false)
                // The ad is loaded once, when the holder is created; rebinding a recycled ad
                // holder does not load it again.
                AdViewHolder(view).apply { loadAd() }
            }
            TYPE_MATCH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_item, parent, false)
                MatchHistoryViewHolder(view , archived)
            }
            else -> {
                // getItemViewType returns only TYPE_AD or TYPE_MATCH, so any other value throws.
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Looks up the row's views once per holder. bind refills scores, names, logos, Resume
     * visibility and click listeners each time, because holders are reused for other matches.
     */
    private inner class MatchHistoryViewHolder(
        itemView: View,
        private val archived: Boolean
    ) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView = itemView.findViewById(R.id.text_view_history_item_time)
        private val resultView: TextView = itemView.findViewById(R.id.text_view_history_item_result)
        private val teamOneLogo: ImageView =
            itemView.findViewById(R.id.image_view_history_item_team_one)
        private val teamOneName: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_one_name)
        private val teamTwoLogo: ImageView =
            itemView.findViewById(R.id.image_view_history_item_team_two)
        private val teamTwoName: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_two_name)
        private val teamOneScore: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_one_score)
        private val teamOneOvers: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_one_overs)
        private val teamTwoScore: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_two_score)
        private val teamTwoOvers: TextView =
            itemView.findViewById(R.id.text_view_history_item_team_two_overs)
        private val resumeButton: AppCompatButton = itemView.findViewById(R.id.button_resume)
        private val scoreboardButton: AppCompatButton = itemView.findViewById(R.id.button_scoreboard)
        private val archiveButton: AppCompatImageButton = itemView.findViewById(R.id.button_archive)
        private val deleteButton: AppCompatImageButton = itemView.findViewById(R.id.button_delete)

        // Create a date formatter
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale.ENGLISH)

        /**
         * archived is fixed for the whole adapter, so the icon is set once per holder and bind
         * never touches it.
         */
        init {
            if (archived) {
                archiveButton.setImageResource(R.drawable.ic_unarchive_black_24dp)
            } else {
                archiveButton.setImageResource(R.drawable.ic_archive_black_24dp)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(
            matchHistory: MatchHistory
        ) {
            val match = matchHistory.match
            val innings = matchHistory.innings

            // Date reads createdDate as milliseconds since the epoch. Locale.ENGLISH keeps the
            // AM/PM marker in English whatever the device language is.
            timeView.text = dateFormat.format(Date(match.createdDate))

            // Extras
            val considerNoBall = matchHistory.getMatchSetting()?.extraBallForNoBall == false
            // Each flag is true only when a match setting exists and its extraBall flag is false.
            // With no setting, both are false. Both flags go to getLegalBallsCount for each
            // inning's over.
            val considerWide = matchHistory.getMatchSetting()?.extraBallForWideBall == false

            // Every history must hold at least one inning; an empty innings list throws here.
            val firstInning = innings[0]

            teamOneScore.text =
                itemView.context.getString(
                    R.string.all_score,
                    firstInning.runs,
                    firstInning.wickets
                )
            // When no over is found for the inning, the ball count passed to formatOvers falls
            // back to 0.
            teamOneOvers.text =
                itemView.context.getString(
                    R.string.all_overs_string,
                    CricketCalculator.formulas.formatOvers(
                        firstInning.totalOvers.size,
                        matchHistory.getFirstInningOver()?.getLegalBallsCount(considerWide, considerNoBall) ?: 0
                    )
                )
            if (innings.size >= 2) {
                // Second inning exists
                val secondInning = innings[1]

                // With both innings present, team one is the side that batted first and team two
                // the chaser, both looked up by batting team id.
                teamOneName.text = matchHistory.getTeamName(firstInning.battingTeamId)
                teamTwoName.text = matchHistory.getTeamName(secondInning.battingTeamId)
                teamTwoScore.text = itemView.context.getString(
                    R.string.all_score, secondInning.runs, secondInning.wickets
                )
                teamTwoOvers.text = itemView.context.getString(
                    R.string.all_overs_string, CricketCalculator.formulas.formatOvers(
                        secondInning.totalOvers.size,
                        matchHistory.getSecondInningOver()?.getLegalBallsCount(considerWide, considerNoBall) ?: 0
                    )
                )
                // STARTED means the match is still in progress. needRun is the target minus the
                // chaser's runs, so first 150, second 120 gives 150 - 120 + 1 = 31.
                if (match.status == Match.STARTED) {
                    val needRun = (firstInning.runs - secondInning.runs) + 1
                    resultView.text = itemView.context.getString(
                        R.string.all_second_inning_ongoing_result_template, secondInning.battingTeamName, needRun
                    )
                }
                else if (match.status == Match.COMPLETED) {
                    // COMPLETED has a non-null result here. The !! throws if a finished match has
                    // none.
                    resultView.text = match.result!!.resultDescription
                }
            } else {
                // Second ining not exists yet
                teamTwoScore.text = "0/0"
                teamTwoOvers.text = "(0.0)"

                // If tossWonBy matches neither first-inning team, the bowling team's name is used.
                val teamName = if (match.tossWonBy == firstInning.battingTeamId) {
                    matchHistory.getTeamName(firstInning.battingTeamId)
                } else {
                    matchHistory.getTeamName(firstInning.bowlingTeamId)
                }

                val optedTo: String

                // BAT means the toss winner chose to bat. The toss winner is listed first, and
                // teamName also picks the toss winner, for the result line.
                if (match.optedTo == Match.BAT) {
                    teamOneName.text =
                        if (match.tossWonBy == firstInning.battingTeamId) {
                            matchHistory.getTeamName(firstInning.battingTeamId)
                        } else {
                            matchHistory.getTeamName(firstInning.bowlingTeamId)
                        }
                    teamTwoName.text =
                        if (match.tossWonBy == firstInning.battingTeamId) {
                            matchHistory.getTeamName(firstInning.bowlingTeamId)
                        } else {
                            matchHistory.getTeamName(firstInning.battingTeamId)
                        }

                    optedTo = itemView.context.getString(R.string.all_opted_to_bat)
                } else {
                    // In this branch, the batting side is listed first when the toss winner is the
                    // bowling team, otherwise the bowling side. Example: A wins the toss and bowls
                    // while B bats, so team one is B and team two is A.
                    teamOneName.text =
                        if (match.tossWonBy == firstInning.bowlingTeamId) {
                            matchHistory.getTeamName(firstInning.battingTeamId)
                        } else {
                            matchHistory.getTeamName(firstInning.bowlingTeamId)
                        }
                    teamTwoName.text =
                        if (match.tossWonBy == firstInning.bowlingTeamId) {
                            matchHistory.getTeamName(firstInning.bowlingTeamId)
                        } else {
                            matchHistory.getTeamName(firstInning.battingTeamId)
                        }

                    optedTo = itemView.context.getString(R.string.all_opted_to_bowl)
                }
                if (match.status == Match.STARTED) {
                    resultView.text = itemView.context.getString(
                        R.string.all_first_inning_ongoing_result_template,
                        teamName,
                        optedTo
                    )
                }
                else if (match.status == Match.COMPLETED) {
                    // A completed match with only one inning still shows the stored result
                    // description.
                    resultView.text = match.result!!.resultDescription
                }
            }

            // Team logos
            val generator = ColorGenerator.MATERIAL

            // The names are read back from the TextViews just set, so both inning branches feed
            // the logos the same way.
            val teamOneText = teamOneName.text.toString()

            // Names longer than two characters get a two-letter badge. With a space, the badge is
            // the first letter plus the letter after the first space, so "Royal Kings" gives "RK".
            // Without a space it is the first two letters. A name ending in its first space also
            // gets the first two letters.
            val sub = if (teamOneText.length > 2) {
                // indexOf gives -1 when there is no space and length - 1 for a trailing space.
                // Both fall outside this range, so indexOfSpace + 1 is always a valid index.
                if (teamOneText.indexOf(" ") in 0 until teamOneText.length - 1) {
                    val indexOfSpace = teamOneText.indexOf(string = " ")
                    "" + teamOneText[0] + teamOneText[indexOfSpace + 1]
                } else {
                    teamOneText.slice(0..1)
                }
            } else {
                teamOneText
            }

            // White text (-1 is the ARGB int for opaque white), border width 4, uppercased. The
            // fill comes from ColorGenerator.MATERIAL keyed by the full name, so equal names get
            // the same color.
            val teamOneLogoDrawable = TextDrawable.builder()
                .beginConfig()
                .textColor(-1)
                .withBorder(4)
                .toUpperCase()
                .endConfig()
                .buildRound(sub, generator.getColor(teamOneText))

            teamOneLogo.setImageDrawable(teamOneLogoDrawable)

            val teamTwoText = teamTwoName.text.toString()

            // Same badge rule as team one: "CSK" has no space and gives "CS", while "AB" is kept
            // whole.
            val sub2 = if (teamTwoText.length > 2) {
                if (teamTwoText.indexOf(" ") in 0 until teamTwoText.length - 1) {
                    val indexOfSpace = teamTwoText.indexOf(string = " ")
                    "" + teamTwoText[0] + teamTwoText[indexOfSpace + 1]
                } else {
                    teamTwoText.slice(0..1)
                }
            } else {
                teamTwoText
            }

            val teamTwoLogoDrawable = TextDrawable.builder()
                .beginConfig()
                .textColor(-1)
                .withBorder(4)
                .toUpperCase()
                .endConfig()
                .buildRound(sub2, generator.getColor(teamTwoText))

            teamTwoLogo.setImageDrawable(teamTwoLogoDrawable)

            // If history is from the archive, don't show the resume button
            if (archived || match.status == Match.COMPLETED) {
                resumeButton.visibility = View.GONE
            } else {
                // Set back to visible explicitly, because a recycled holder may have hidden it for
                // an earlier match.
                resumeButton.visibility = View.VISIBLE
            }

            // The listeners are replaced on every bind, so each click passes the match now shown
            // rather than one from an earlier bind.
            resumeButton.setOnClickListener {
                listener.onResume(match)
            }
            scoreboardButton.setOnClickListener {
                listener.onScoreboard(match)
            }
            archiveButton.setOnClickListener {
                listener.onArchive(match)
            }
            deleteButton.setOnClickListener {
                listener.onDelete(match)
            }
        }
    }

    /**
     * The ad layout's root must be a RelativeLayout, or the cast in loadAd throws.
     */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadAd() {
            val context = itemView.context
            val container = itemView as RelativeLayout
            // Clears whatever the layout inflated, so the container holds only the new ad.
            container.removeAllViews()
            KdmMrecBannerAd2(
                context,
                context.getString(R.string.applovin_placement_history_list_medium_rectangle),
                lifecycle, analytics
            )
                .also {
                    container.addView(it)
                    // Storing it here is what lets destroyAd reach this ad later.
                    mrecAd = it
                }
        }
    }

    /**
     * The adapter only forwards clicks with the row's Match. It changes its own list only when
     * removeMatch or updateMatch is called.
     */
    interface MatchActionListener{
        fun onResume(match: Match)
        fun onScoreboard(match: Match)
        fun onDelete(match: Match)
        fun onArchive(match: Match)
    }
}
