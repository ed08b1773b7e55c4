/*
 * Supplies both the rows and the filter of an auto-complete field. NameFilter computes the matches
 * off the main thread in performFiltering, and publishResults copies them into matches and
 * notifies the view. getItem and getCount read only matches, so nothing shows until the first
 * filtering.
 */
package app.ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Auto-complete adapter that suggests [items] by name. A null or empty query matches every item;
 * otherwise a case-insensitive substring test. Rows, items and the count come from the matches.
 */
abstract class NameSuggestionAdapter<T : Any>(
    context: Context,
    private val items: List<T>,
    private val nameOf: (T) -> String
) : ArrayAdapter<T>(context, android.R.layout.simple_spinner_dropdown_item) {

    private val matches: MutableList<T> = ArrayList()

    private inner class NameFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val found = if (constraint.isNullOrEmpty()) {
                // A copy, so later changes to the source list do not alter a result already handed
                // over.
                items.toList()
            } else {
                items.filter { nameOf(it).contains(constraint, ignoreCase = true) }
            }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            matches.clear()
            (results?.values as? List<T>)?.let { matches.addAll(it) }
            notifyDataSetChanged()
        }

        @Suppress("UNCHECKED_CAST")
        override fun convertResultToString(resultValue: Any?): CharSequence {
            // Gives the text placed in the field when a suggestion is chosen, which is that item's
            // name.
            return (resultValue as? T)?.let(nameOf) ?: ""
        }
    }

    /**
     * Positions index the matches.
     */
    override fun getItem(position: Int): T {
        return matches[position]
    }

    override fun getCount(): Int {
        return matches.size
    }

    override fun getFilter(): Filter {
        // Returns a new filter on each call, and all of them share matches, which publishResults
        // replaces on the main thread.
        return NameFilter()
    }
}
