/*
 * Receives an item's move from one adapter position to another.
 */
package app.ui

interface OnItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
