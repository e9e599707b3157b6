/*
 * Lets the user swipe list items away sideways and reports the swiped position to onItemSwiped,
 * without removing the item itself.
 */
package io.zendaro.client.ui.map.banners

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemSwipedCallback(val onItemSwiped: (position: Int) -> Unit) : ItemTouchHelper.Callback() {

    // Items can only be swiped sideways, never dragged.
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This is the holder's position in its bound adapter, and it can be
        // RecyclerView.NO_POSITION if the holder was already unbound.
        onItemSwiped(viewHolder.bindingAdapterPosition)
    }
}
