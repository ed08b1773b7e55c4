package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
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
) : ArrayAdapter<Team>(context, android.R.layout.simple_spinner_dropdown_item) {

    private val filteredTeams: MutableList<Team> = ArrayList()

    private inner class TeamFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query matches every team; otherwise a case-insensitive substring
            // test.
            val matches = if (constraint.isNullOrEmpty()) {
                teams.toList()
            } else {
                teams.filter { it.name.contains(constraint, ignoreCase = true) }
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredTeams.clear()
            (results?.values as? List<Team>)?.let { filteredTeams.addAll(it) }
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as? Team)?.name ?: ""
        }
    }

    /**
     * Positions index the filtered list.
     */
    override fun getItem(position: Int): Team {
        return filteredTeams[position]
    }

    override fun getCount(): Int {
        return filteredTeams.size
    }

    /**
     * A team created for the new match is offered from then on.
     */
    override fun add(team: Team?) {
        team?.let { teams.add(it) }
    }

    override fun getFilter(): Filter {
        return TeamFilter()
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
