/*
 * Shows a list of teams in a RecyclerView, where a null entry in the list is a slot for one
 * medium-rectangle banner ad. Team rows display the team name, counts of played, won and lost
 * matches, and a round logo made from the name's initials. Delete, edit and row taps are passed to
 * a TeamActionListener. The add, remove and update methods change the shared list in place and
 * send matching change notifications, so the ad slot stays last. The ad view is made when its
 * holder is created and is kept so releaseAd can destroy it.
 */
package app.players

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmMrecBannerAd2
import com.calratix.scorer.models.Team
import analytics.AnalyticsTracker
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

/**
 * teams is the caller's own list, not a copy; addTeam, removeTeam and updateTeam change it in
 * place, so the caller sees every insert and removal.
 */
class TeamsAdapter(
    private val lifecycle: Lifecycle,
    private val teams: MutableList<Team?>,
    private val listener: TeamActionListener,
    private val analytics: AnalyticsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These are just two distinct view-type ids; getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private const val VIEW_TYPE_AD = 0x1001
        private const val VIEW_TYPE_TEAM = 0x1002
    }

    /**
     * Each callback receives the team bound to the row, and the click listeners set in
     * TeamViewHolder.bind fire them.
     */
    interface TeamActionListener {
        fun onDeleteTeam(team: Team)
        fun onTeamClicked(team: Team)
        fun onEditTeam(team: Team)
    }

    /**
     * Holds only the most recently created ad view, set by AdViewHolder.loadAd; releaseAd destroys
     * only this one.
     */
    private var ad: KdmMrecBannerAd2? = null

    override fun getItemCount(): Int {
        return teams.size
    }

    // A null entry stands for the ad slot
    override fun getItemViewType(position: Int): Int {
        return if (teams[position] == null) VIEW_TYPE_AD else VIEW_TYPE_TEAM
    }

    /**
     * Inserts before a trailing ad slot so the ad stays last. For example, [A, B, null] has size
     * 3, so index becomes 2 and the list turns into [A, B, C, null]. With no ad slot, the team is
     * appended at the end.
     */
    fun addTeam(team: Team) {
        var index = teams.size
        if (!teams.isEmpty() && teams.lastOrNull() == null) {
            index = teams.size - 1
        }

        teams.add(index, team)
        notifyItemInserted(index)
    }
    fun releaseAd() {
        ad?.destroy()
    }
    /**
     * Teams are found with indexOf, so the match uses Team's equals; a team not in the list is
     * ignored.
     */
    fun removeTeam(team: Team) {
        val index = teams.indexOf(team)
        if (index > -1) {
            teams.removeAt(index)
            // If only the ad slot remains, the ad is dropped as well. For [A, null], removing A at
            // index 0 leaves [null], which is cleared, and two rows from index 0 are reported
            // removed.
            if (teams.size == 1 && teams.lastOrNull() == null) {
                teams.clear()
                releaseAd()
                notifyItemRangeRemoved(index, 2)
            } else {
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * The team is swapped in at the same position and that row is re-bound, which shows changes
     * such as a new name.
     */
    fun updateTeam(team: Team) {
        val index = teams.indexOf(team)
        if (index >= 0) {
            teams.removeAt(index)
            teams.add(index, team)
            notifyItemChanged(index)
        }
    }

    /**
     * Ad holders are not bound here; their content is set once when onCreateViewHolder creates
     * them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val team = teams[position]

        when (getItemViewType(position)) {
            VIEW_TYPE_TEAM -> (holder as TeamViewHolder).bind(team!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_AD -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_teams_medium_rectangle_ad, parent, false)
            val viewHolder = AdViewHolder(view)
            // The ad loads once per ad holder creation, not on each bind, so scrolling does not
            // reload it.
            viewHolder.loadAd()
            viewHolder
        }
        VIEW_TYPE_TEAM -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_team_item, parent, false)
            TeamViewHolder(view)
        }
        else -> throw IllegalArgumentException()
    }

    private inner class TeamViewHolder(itemView: View) : RecyclerView
    .ViewHolder(itemView) {
        // findViewById with !! throws if layout_team_item lacks one of these ids.
        private val logoView: AppCompatImageView = itemView.findViewById(R.id.image_view_team_item_logo)!!
        private val nameView: AppCompatTextView = itemView.findViewById(R.id.text_view_team_item_name)!!
        private val matchesView: AppCompatTextView = itemView.findViewById(R.id.text_view_matches_value)!!
        private val matchesWonView: AppCompatTextView = itemView.findViewById(R.id.text_view_matches_won_value)!!
        private val matchesLostView: AppCompatTextView = itemView.findViewById(R.id.text_view_matches_lost_value)!!
        private val deleteButton: AppCompatImageButton = itemView.findViewById(R.id.btnDeleteTeam)!!
        private val editButton: AppCompatImageButton = itemView.findViewById(R.id.btnEditTeam)!!

        // Click listeners are set again on every bind, so a recycled holder reports the team it
        // shows now, not an earlier one.
        fun bind(team: Team) {
            nameView.text = team.name
            matchesView.text = team.matchesPlayed.size.toString()
            matchesWonView.text = team.matchesWon.size.toString()
            matchesLostView.text = team.matchesLost.size.toString()
            val logoBuilder = ColorGenerator.MATERIAL
            var text = team.name

            // Logo shows the initials of the first two words, or the first two letters
            if (text.length > 2) {
                // A name ending in its first space gets its first two letters, as in the history list.
                text = if (text.indexOf(" ") in 0 until text.length - 1) {
                    // For "Red Lions" the space is at index 3, so the text becomes 'R' + 'L' =
                    // "RL".
                    val index = text.indexOf(" ")
                    text[0].toString() + text[index + 1]
                } else {
                    // For "Tigers", which has no space, the text becomes "Ti", and the toUpperCase
                    // setting shows it as "TI". Names of two characters or fewer are used whole.
                    text.slice(0..1)
                }
            }

            // White text with a border width of 4; ColorGenerator picks the fill colour with the
            // team name as key, so the same name gets the same colour.
            val drawable = TextDrawable.builder().beginConfig().textColor(0xFFFFFFFF.toInt()).withBorder(4).toUpperCase().endConfig()
                .buildRound(text, logoBuilder.getColor(team.name))
            logoView.setImageDrawable(drawable)
            deleteButton.setOnClickListener {
                listener.onDeleteTeam(team)
            }
            editButton.setOnClickListener {
                listener.onEditTeam(team)
            }
            itemView.setOnClickListener {
                listener.onTeamClicked(team)
            }
        }

    }

    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadAd() {
            val context = itemView.context
            // The root of layout_teams_medium_rectangle_ad must be a RelativeLayout, or this cast
            // throws.
            val container = itemView as RelativeLayout
            // Clears the layout's own children so the ad view is the container's only child.
            container.removeAllViews()
            val adUnitId = context.getString(R.string.applovin_placement_teams_list_medium_rectangle)
            val adView = KdmMrecBannerAd2(context, adUnitId, lifecycle, analytics)
            container.addView(adView)
            // Stores the ad in the outer adapter's field, which this inner class can reach.
            ad = adView
        }
    }

}
