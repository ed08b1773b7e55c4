/*
 * Passes the same teams list to the name filter and keeps its own reference to it, so add and
 * findTeamByName work on exactly the list the filter searches. Rows show only the team name, with
 * the description line hidden.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.calratix.scorer.R
import com.calratix.scorer.models.Team

/**
 * Auto-complete adapter for the team fields of a new match. Rows, items and the count come from
 * the filtered list; name look-ups search every team.
 */
class TeamAutoCompleteAdapter(
    context: Context,
    private val teams: MutableList<Team>
) : NameSuggestionAdapter<Team>(context, teams, { it.name }) {

    /**
     * A team created for the new match is offered from then on.
     */
    override fun add(team: Team?) {
        // Adds only to the source list, not to the adapter's own list or to matches, so the new
        // team appears after the next filtering. A null team is ignored.
        team?.let { teams.add(it) }
    }

    /**
     * The team with this name, compared trimmed and ignoring case, or null.
     */
    fun findTeamByName(name: String): Team? {
        return teams.find { it.name.trim().equals(name.trim(), ignoreCase = true) }
    }

    override fun getView(position: Int, cell: View?, parent: ViewGroup): View {
        val view = cell ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_player_spinner_item, parent, false)
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_title)!!.text = getItem(position).name
        view.findViewById<AppCompatTextView>(R.id.text_view_player_item_description)!!.visibility = View.GONE
        return view
    }
}
