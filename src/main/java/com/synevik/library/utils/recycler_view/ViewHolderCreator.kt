/*
 * Builds RecyclerView view holders ahead of time for each view type, up to a requested prefetch
 * bound. prepare starts three consumers over single-slot channels: one counts holders created
 * elsewhere, one raises per-type bounds and starts creation, and one runs creations one at a time.
 * Each created holder is timed and passed to the callback on the main dispatcher. Creation chains
 * itself, queuing the next holder until the count reaches the bound. Until prepare runs, a send
 * suspends once its channel's one buffered slot is full.
 */
package com.synevik.library.utils.recycler_view

import android.content.Context
import android.util.SparseIntArray
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

@ExperimentalCoroutinesApi
class ViewHolderCreator(
    context: Context,
    internal val coroutineScope: CoroutineScope,
    private val callback: (holder: RecyclerView.ViewHolder, time: Long) -> Unit
) {

    class ViewHolderWrapper(
        val viewType: Int,
        val prefetchBound: Int,
        val holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder
    )

    private val placeholderView by lazy { FrameLayout(context) }
    internal val viewTypeChannel = Channel<ViewType>(1)
    internal val prefetchBoundChannel = Channel<ViewHolderWrapper>(1)
    internal val itemChannel = Channel<ViewHolderWrapper>(1)
    /**
     * SparseIntArray.get returns 0 for an absent key, so counts and bounds start at zero for every
     * view type.
     */
    internal val createdCounts = SparseIntArray()
    internal val prefetchBounds = SparseIntArray()

    fun prepare() {
        coroutineScope.launch {
            viewTypeChannel.consumeEach { viewType ->
                createdCounts.put(viewType.viewType, createdCounts.get(viewType.viewType) + 1)
            }
        }
        coroutineScope.launch {
            prefetchBoundChannel.consumeEach { prefetchBound ->
                val currentViewType = prefetchBound.viewType
                val newPrefetch = prefetchBound.prefetchBound
                // Bounds only grow; an equal or smaller bound is ignored. For example, bound 3
                // with 1 created stores 3 and queues one creation, and the chain makes the rest.
                if (prefetchBounds.get(currentViewType) < newPrefetch) {
                    prefetchBounds.put(currentViewType, newPrefetch)
                    if (createdCounts.get(currentViewType) < newPrefetch) {
                        enqueueItemCreation(prefetchBound.holderCreator, currentViewType)
                    }
                }
            }
        }
        coroutineScope.launch {
            itemChannel.consumeEach { item ->
                createItem(this@ViewHolderCreator, item.holderCreator, item.viewType)
            }
        }
    }

    /**
     * Counting holders made by other code keeps prefetching from going past the bound.
     */
    fun itemCreatedOutside(viewType: Int) {
        coroutineScope.launch {
            viewTypeChannel.send(ViewType(viewType))
        }
    }

    suspend fun setPrefetchBound(
        format: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
        viewType: Int,
        prefetchBound: Int
    ) {
        prefetchBoundChannel.send(ViewHolderWrapper(viewType, prefetchBound, format))
    }

    private fun enqueueItemCreation(
        format: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
        viewType: Int
    ) {
        coroutineScope.launch {
            itemChannel.send(ViewHolderWrapper(viewType, 0, format))
        }
    }

    companion object {

        private suspend fun createItem(
            holderCreator: ViewHolderCreator,
            format: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
            viewType: Int
        ) {
            // Count and bound are checked again because either may have changed since this item
            // was queued; with 3 created and bound 3, newCount is 4 and nothing is built.
            val newCount = holderCreator.createdCounts.get(viewType) + 1
            val prefetchCount = holderCreator.prefetchBounds.get(viewType)
            if (newCount > prefetchCount) return
            val holder: RecyclerView.ViewHolder
            val start: Long
            val end: Long
            try {
                start = System.nanoTime()
                // Every holder is inflated against the same placeholder FrameLayout as its parent.
                holder = format.invoke(holderCreator.placeholderView, viewType)
                end = System.nanoTime()
            } catch (exception: Exception) {
                // A failed creation is dropped, and the chain for this type stops until a higher
                // bound arrives.
                return
            }
            // Stores the view type in the holder's internal item view type field
            RecyclerView.ViewHolder::class
                .java
                .getDeclaredField("mItemViewType")
                .apply {
                    // Reflection writes the holder's private view type field so the holder reports
                    // the type it was built for.
                    isAccessible = true
                    set(holder, viewType)
                }
            holderCreator.createdCounts.put(viewType, holderCreator.createdCounts.get(viewType) + 1)
            // The callback gets the creation time in nanoseconds.
            withContext(Dispatchers.Main) {
                holderCreator.callback.invoke(holder, end - start)
            }
            // Queues the next creation while the count is still below the bound.
            if (holderCreator.createdCounts.get(viewType) < prefetchCount) {
                holderCreator.enqueueItemCreation(format, viewType)
            }
        }

    }

}
