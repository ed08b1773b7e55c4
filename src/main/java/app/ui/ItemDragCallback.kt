/*
 * Lets items be dragged up or down, hands each position change to the adapter, and tells the
 * listener when the drag ends.
 */
package app.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Handles adapter-level move and fires [ActionListener.onCancel] when drag completes. */
class ItemDragCallback(
    private val adapter:      OnItemMoveListener,
    private val dragListener: ActionListener
) : ItemTouchHelper.Callback() {
    /**
     * No drag starts on long press, so one must be started through the ItemTouchHelper.
     */
    override fun isLongPressDragEnabled() = false
    override fun isItemViewSwipeEnabled() = false
    override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder) =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.START or ItemTouchHelper.END
        )
    /**
     * Returning true tells ItemTouchHelper the move was accepted.
     */
    override fun onMove(rv: RecyclerView, src: RecyclerView.ViewHolder, tgt: RecyclerView.ViewHolder): Boolean {
        adapter.onItemMove(src.absoluteAdapterPosition, tgt.absoluteAdapterPosition); return true
    }
    override fun onSwiped(v: RecyclerView.ViewHolder, d: Int) = Unit
    /**
     * Runs when interaction with the item ends; super resets the view first.
     */
    override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) { super.clearView(rv, vh); dragListener.onCancel() }
}
