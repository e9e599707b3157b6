package com.synevik.library.utils.recycler_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import android.widget.FrameLayout
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class PrefetchRecycledViewPool(
    context: Context,
    private val coroutineScope: ChatViewHolderFactory
) : RecyclerView.RecycledViewPool() {

    /**
     * The creator is handed putViewFromCreator, so holders it builds in the background go back
     * into this pool.
     */
    private val creator = ViewHolderCreator(context, coroutineScope, ::putViewFromCreator)

    fun setPrefetchBound(
        itemType: Int,
        count: Int,
        producer: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder
    ) {
        // A zero or negative bound throws IllegalArgumentException before any coroutine is
        // launched.
        require(count > 0)
        coroutineScope.launch {
            creator.setPrefetchBound(producer, itemType, count)
        }
    }

    override fun clear() {
        creator.itemChannel.close()
        creator.prefetchBoundChannel.close()
        creator.viewTypeChannel.close()
        creator.prefetchBounds.clear()
        creator.createdCounts.clear()
        // Channels are closed and state is emptied before the scope is cancelled. Coroutines
        // launched on this scope afterwards do not run.
        creator.coroutineScope.cancel()
        super.clear()
    }

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        // The returned holder is unchanged. A miss (null) is only reported to the creator,
        // asynchronously.
        return super.getRecycledView(viewType).also {
            if (it == null) {
                creator.itemCreatedOutside(viewType)
            }
        }
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        releaseViewType(scrap.itemViewType)
        super.putRecycledView(scrap)
    }

    /**
     * A holder of the type is back in the pool. The creator counts the holders made, and this one
     * is still among them, so nothing changes there.
     */
    private fun releaseViewType(viewType: Int) = Unit

    // Reports the creation time of a prefetched holder to the pool, then stores the holder
    private fun putViewFromCreator(scrap: RecyclerView.ViewHolder, creationTimeNs: Long) {
        val viewType = scrap.itemViewType
        try {
            // factorInCreateTime is not public, so it is reached by reflection. Any failure is
            // ignored so the holder is still stored below.
            with(RecyclerView.RecycledViewPool::class.java.getDeclaredMethod(
                "factorInCreateTime",
                Int::class.java,
                Long::class.java
            )) {
                isAccessible = true
                invoke(this@PrefetchRecycledViewPool, viewType, creationTimeNs)
            }
        } catch (e: Exception) {
        }
        putRecycledView(scrap)
    }

    fun prepare() {
        // The creator's consumers must run before the first bound is sent.
        creator.prepare()

        try {
            // attach is also invoked reflectively, and a failure leaves the pool unattached
            // without an error.
            with(RecyclerView.RecycledViewPool::class.java.getDeclaredMethod("attach")) {
                isAccessible = true
                invoke(this@PrefetchRecycledViewPool)
            }
        } catch (e: Exception) {
        }
    }
}
