/*
 * Feeds a spinner of players, each row showing a name and, depending on mode, a description line
 * drawn from the match's stats. In simple mode the description is hidden. In batting mode it shows
 * runs, balls faced and dismissal. In bowling mode it shows overs bowled, and rows are disabled
 * once a bowler reaches maxOvers. The dropdown and the selected view share getView, and both
 * lookups read the match each time they are called.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import app.migration.DismissalFormatter
import com.calratix.scorer.R
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player

// Adapter to Customize Player Spinner with Description
class PlayerSpinnerAdapter(
    context: Context,
    private val players: List<Player>,
    private val match: CurrentMatch? = null,
    private val mode: Int = PLAYER_SPINNER_MODE_SIMPLE,
    private val matchId: String = "",
    private val maxOvers: Int = 0
) : ArrayAdapter<Player>(context, R.layout.layout_player_spinner_item, players) {

    /**
     * Returns the first batting entry for the player id, or null when there is no match or no
     * entry for that player.
     */
    private fun findBatting(id: String): Batting? {
        return match?.battingStats?.find {
            it.playerId == id
        }
    }

    /**
     * Counts overs as the size of the bowler's totalOvers list. A player with no bowling entry, or
     * a null match, counts as 0.
     */
    private fun getOversBowled(position: Int): Int {
        val player = players.get(position)
        val bowling =  match?.bowlingStats?.find {
            it.playerId == player.documentId
        }
        return bowling?.totalOvers?.size ?: 0
    }

    override fun getCount(): Int {
        return players.size
    }

    /**
     * Reusing getView makes the open list and the closed spinner render rows identically.
     */
    override fun getDropDownView(position: Int, cell: View?, parent: ViewGroup): View {
        return getView(position, cell, parent)
    }

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        var view = cell
        var holder = if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.layout_player_spinner_item, parent,false)
            val vh = ViewHolder()
            vh.titleView = view.findViewById(R.id.text_view_player_item_title)
            vh.descriptionView = view.findViewById(R.id.text_view_player_item_description)
            view.tag = vh
            vh
        } else {
            view.tag as ViewHolder
        }

        val player = players[position]
        holder.player = player
        holder.titleView?.text = player.name

        when (mode) {
            PLAYER_SPINNER_MODE_SIMPLE -> {
                holder.descriptionView?.visibility = View.GONE
            }
            PLAYER_SPINNER_MODE_BATTING_PLAYER -> {
                holder.descriptionView?.run {
                    val batting = findBatting(player.documentId)
                    batting?.let {
                        text = context.getString(R.string.all_batting_status, it.runs, it.ballsFaced, DismissalFormatter.describeDismissal(parent.context, it.outType))
                    }
                    // Visibility is set even when there is no entry, so a recycled row showing
                    // another player's figures is hidden.
                    visibility = if (batting != null) View.VISIBLE else View.GONE
                }
            }
            // Always visible in this mode. A bowler with three entries in totalOvers gets 3
            // formatted into all_over_bowled, and one with no entry gets 0.
            PLAYER_SPINNER_MODE_BOWLING_PLAYER -> {
                holder.descriptionView?.apply {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.all_over_bowled, getOversBowled(position))
                }
            }
        }

        return view
    }

    /**
     * Rows are only restricted in bowling mode with a non-empty matchId. With maxOvers 4, a bowler
     * on 3 overs is enabled (3 < 4) and one on 4 is disabled. With maxOvers left at 0, every row
     * is disabled.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (mode == PLAYER_SPINNER_MODE_BOWLING_PLAYER && matchId.isNotEmpty()) {
            getOversBowled(position) < maxOvers
        } else {
            super.isEnabled(position)
        }
    }


    class ViewHolder{
        var player: Player? = null
        var titleView: AppCompatTextView? = null
        var descriptionView: AppCompatTextView? = null
    }

    /**
     * Values for the mode parameter, compared in getView and isEnabled.
     */
    companion object {
        const val PLAYER_SPINNER_MODE_SIMPLE = 1001
        const val PLAYER_SPINNER_MODE_BATTING_PLAYER = 1002
        const val PLAYER_SPINNER_MODE_BOWLING_PLAYER = 1003
    }

}
