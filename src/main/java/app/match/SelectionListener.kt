/*
 * Callback for reporting that an item, given as a String, was selected.
 */
package app.match

interface SelectionListener {
    fun onItemSelected(item: String)
}
