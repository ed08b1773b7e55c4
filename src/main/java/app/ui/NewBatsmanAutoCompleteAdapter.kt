/*
 * Drives an auto-complete field for choosing the next batsman, narrowing the player list by
 * case-insensitive name match. Each row also shows that player's batting figures from the current
 * match, when there are any. The inner filter builds its result from the full constructor list off
 * the UI thread and publishes it through setFilteredPlayers. That call replaces the shown list
 * that getCount, getItem and getView read. Batting figures are looked up from currentMatch each
 * time a row is bound, so they reflect the match object as it is at that moment.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import app.migration.DismissalFormatter
import com.calratix.scorer.R
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player

class NewBatsmanAutoCompleteAdapter(
    context: Context,
    private val currentMatch: CurrentMatch,
    private val players: List<Player>
) : ArrayAdapter<Player>(context, android.R.layout.simple_spinner_dropdown_item, players) {

    /**
     * Rows currently shown. The list starts empty, so nothing is listed until a filter pass with
     * at least one match is published.
     */
    private val filteredPlayers: MutableList<Player> = ArrayList()

    private inner class BatsmanFilter(
        private val adapter: NewBatsmanAutoCompleteAdapter,
        private val players: List<Player>
    ) : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Each filtering pass builds its own list, which setFilteredPlayers copies across.
            val filteredPlayers: MutableList<Player> = ArrayList()
            val results = FilterResults()

            // An empty or null query keeps all players. Otherwise a name keeps its row if it
            // contains the query anywhere, regardless of case.
            if (constraint.isNullOrEmpty()) {
                filteredPlayers.addAll(players)
            } else {
                players.forEach { player ->
                    if (player.name.contains(constraint, ignoreCase = true)) {
                        filteredPlayers.add(player)
                    }
                }
            }

            results.values = filteredPlayers
            results.count = filteredPlayers.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // When nothing matches, no results are published and the earlier rows remain visible.
            if (results != null && results.count > 0) {
                @Suppress("UNCHECKED_CAST")
                adapter.setFilteredPlayers(results.values as List<Player>)
            }
        }

        // Gives the text written into the field when a suggestion is chosen. Any value that is not
        // a Player yields "Unknown".
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return if (resultValue == null) {
                "Unknown"
            } else {
                if (resultValue is Player) {
                    resultValue.name
                } else {
                    "Unknown"
                }
            }
        }
    }

    override fun getItem(position: Int): Player {
        return filteredPlayers[position]
    }

    fun setFilteredPlayers(players: List<Player>) {
        filteredPlayers.clear()
        filteredPlayers.addAll(players)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return filteredPlayers.size
    }

    override fun getFilter(): Filter {
        return BatsmanFilter(this, players)
    }

    /**
     * Returns the first batting entry whose playerId equals the given id, or null when the player
     * has no entry yet. With duplicate entries, the earliest one wins.
     */
    private fun findBatting(id: String): Batting? {
        return currentMatch.battingStats.find {
            it.playerId == id
        }
    }

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        var view = cell
        // The ViewHolder stored in a recycled row's tag spares repeated findViewById calls.
        val holder = if (view == null) {
            val vh = ViewHolder()
            view = LayoutInflater.from(parent.context).inflate(R.layout.layout_player_spinner_item, parent, false)
            vh.titleView = view.findViewById(R.id.text_view_player_item_title)
            vh.descriptionView = view.findViewById(R.id.text_view_player_item_description)
            view.tag = vh
            vh
        } else {
            view.tag as ViewHolder
        }

        val player = filteredPlayers[position]
        holder.player = player
        holder.titleView?.text = player.name

        // When the player has a batting entry, runs, balls faced and the formatted dismissal go
        // into all_batting_status. Visibility is set afterwards in every case, so a recycled row
        // that showed someone else's figures is hidden when this player has none.
        holder.descriptionView?.run {
            val batting = findBatting(player.documentId)
            batting?.let {
                val dismissalMessage = DismissalFormatter.describeDismissal(parent.context, it.outType)
                text = context.getString(R.string.all_batting_status, it.runs, it.ballsFaced, dismissalMessage)
            }
            visibility = if (batting != null) View.VISIBLE else View.GONE
        }

        return view
    }

    class ViewHolder {
        var player: Player? = null
        var titleView: AppCompatTextView? = null
        var descriptionView: AppCompatTextView? = null
    }
}
