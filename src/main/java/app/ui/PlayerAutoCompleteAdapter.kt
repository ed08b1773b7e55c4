/*
 * Supplies player suggestions to an auto-complete field, filtering by whether a player's name
 * contains the typed text, case ignored. PlayerFilter scans the full objects list in the
 * background and publishes a new list through setFilteredPlayers. That call swaps the contents of
 * the shown list and notifies the view. The item methods and getView read only that shown list,
 * and each row displays the name alone.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import com.calratix.scorer.R
import com.calratix.scorer.models.Player

class PlayerAutoCompleteAdapter(
    mContext: Context,
    private val objects: List<Player>
) : ArrayAdapter<Player>(mContext, android.R.layout.simple_spinner_dropdown_item, objects) {

    /**
     * Holds what the dropdown shows. It is empty until a filter pass with matches is published.
     */
    private val filteredPlayers: MutableList<Player> = ArrayList()

    private inner class PlayerFilter(
        private val adapter: PlayerAutoCompleteAdapter,
        private val players: List<Player>
    ) : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Each filtering pass builds its own list, which setFilteredPlayers copies across.
            val filteredPlayers: MutableList<Player> = ArrayList()
            val results = FilterResults()

            // With no query, every player passes; with one, any name containing it in any letter
            // case passes.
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
            // Zero matches leave the shown list untouched, so the previous suggestions stay.
            if (results != null && results.count > 0) {
                @Suppress("UNCHECKED_CAST")
                adapter.setFilteredPlayers(results.values as List<Player>)
            }
        }

        // Supplies the text placed in the field for a chosen suggestion; a null or non-Player
        // value gives "Unknown".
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
        return PlayerFilter(this, objects)
    }

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        var view = cell
        // New rows are inflated once and their ViewHolder is stored in the tag; recycled rows
        // reuse it.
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
        // The description line is hidden on every bind, so only the name appears.
        holder.descriptionView?.visibility = View.GONE

        return view
    }

    class ViewHolder {
        var player: Player? = null
        var titleView: AppCompatTextView? = null
        var descriptionView: AppCompatTextView? = null
    }
}
