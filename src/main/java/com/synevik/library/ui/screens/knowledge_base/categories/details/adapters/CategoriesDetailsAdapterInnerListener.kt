/*
 * Expands or collapses one category's articles in the adapter's list when its footer is tapped. It
 * keeps blocks, expandedPositions and the RecyclerView notifications in step with each other.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details.adapters

import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock

class CategoriesDetailsAdapterInnerListener(
    private val adapter: CategoriesDetailsAdapter
) : CategoriesDetailsAdapter.InnerListener {

    override fun onToggleChildren(position: Int, parent: CategoryDetailBlock) {
        val categoryId = parent.categoryId ?: -1

        val isExpanded = adapter.isExpanded(categoryId)
        val payload = CategoriesDetailsAdapter.Payload(categoryId, parent.count)

        if (isExpanded) {
            val childBlocks = adapter.childBlocksByCategory[categoryId]
            if (childBlocks != null) {
                val startPosition = adapter.expandedPositions[categoryId]
                if (startPosition != null) {
                    // Removes every article block tagged with this category, then reports
                    // childBlocks.size rows gone from the recorded start. The footer slides back
                    // to that start position, which is why the change is sent there.
                    adapter.blocks.removeAll { it.type == 2 && it.categoryId == categoryId }

                    adapter.notifyItemRangeRemoved(startPosition, childBlocks.size)

                    adapter.notifyItemChanged(startPosition, payload)
                }
            }

            adapter.expandedPositions[categoryId] = -1
        } else {
            val childBlocks = adapter.childBlocksByCategory[categoryId]
            if (childBlocks != null) {
                // Inserting at the footer's own position pushes the footer down. For example, with
                // the footer at 5 and 3 children, the articles take 5 to 7, the footer moves to 8,
                // and 5 is recorded as the start.
                adapter.blocks.addAll(position, childBlocks)
                val insertedCount = childBlocks.size

                adapter.notifyItemRangeInserted(position, insertedCount)

                adapter.notifyItemChanged(position + insertedCount, payload)
            }

            adapter.expandedPositions[categoryId] = position
        }
    }
}
