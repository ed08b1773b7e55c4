package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import com.calratix.scorer.R
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player

/**
 * Suggests the next bowler: the fielding side's players other than the current bowler, each with
 * the overs he has bowled in the match.
 */
class BowlerSuggestionAdapter(
    context: Context,
    private val currentMatch: CurrentMatch
) : ArrayAdapter<Player>(context, android.R.layout.simple_spinner_dropdown_item) {

    private val bowlers: List<Player> = currentMatch.getBowlers(false)

    private val filteredBowlers: MutableList<Player> = ArrayList()

    private inner class BowlerFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query matches every bowler; otherwise a case-insensitive substring
            // test.
            val matches = if (constraint.isNullOrEmpty()) {
                bowlers.toList()
            } else {
                bowlers.filter { it.name.contains(constraint, ignoreCase = true) }
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredBowlers.clear()
            (results?.values as? List<Player>)?.let { filteredBowlers.addAll(it) }
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as? Player)?.name ?: ""
        }
    }

    /**
     * Positions index the filtered list.
     */
    override fun getItem(position: Int): Player {
        return filteredBowlers[position]
    }

    override fun getCount(): Int {
        return filteredBowlers.size
    }

    override fun getFilter(): Filter {
        return BowlerFilter()
    }

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        val view = cell ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_player_spinner_item, parent, false)
        val bowler = getItem(position)
        val oversBowled = currentMatch.bowlingStats.find { it.playerId == bowler.documentId }?.totalOvers?.size ?: 0
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_title)!!.text = bowler.name
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_description)!!.apply {
            visibility = View.VISIBLE
            text = context.getString(R.string.all_over_bowled, oversBowled)
        }
        return view
    }
}
