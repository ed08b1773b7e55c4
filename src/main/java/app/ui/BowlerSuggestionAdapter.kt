/*
 * Feeds the name filter with the list from currentMatch.getBowlers(false), taken once at
 * construction. Each row shows the bowler's name and an overs line, whose count is the size of
 * that bowler's totalOvers list in bowlingStats.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
) : NameSuggestionAdapter<Player>(context, currentMatch.getBowlers(false), { it.name }) {

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        val view = cell ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_player_spinner_item, parent, false)
        val bowler = getItem(position)
        // A bowler with no stats entry, or with a null totalOvers, shows 0 overs.
        val oversBowled = currentMatch.bowlingStats.find { it.playerId == bowler.documentId }?.totalOvers?.size ?: 0
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_title)!!.text = bowler.name
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_description)!!.apply {
            visibility = View.VISIBLE
            text = context.getString(R.string.all_over_bowled, oversBowled)
        }
        return view
    }
}
