/*
 * Loads receipt pages from the ride repository for Paging 3 and turns each repository result into
 * a page of display items or a load error. Keys are page numbers starting at 1.
 */
package io.zendaro.client.ui.ridehistory.receipts.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.domain.Formatter
import io.reactivex.rxjava3.core.Single

class RideReceiptPagingSource(private val rideRepo: RideRepo,
                              private val formatter: Formatter
) : RxPagingSource<Int, RideReceiptItem>() {

    override fun getRefreshKey(state: PagingState<Int, RideReceiptItem>): Int? {
        // prevKey is always null here, so the refresh key comes from nextKey minus one; for
        // example, a page with nextKey 4 gives refresh key 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, RideReceiptItem>> {
        val pageToLoad = params.key ?: 1
        return rideRepo.getRideReceipts(pageToLoad)
                .firstOrError()
                .map { result ->
                    when (result) {
                        is OpResult.Success -> {
                            val data = result.value
                            val items = data.items.map { RideReceiptItem(formatter.formatDateTime(it.dateTime), it.link) }
                            // For example, page 2 that is not the last gives next key 3; with
                            // prevKey null, paging never loads backwards.
                            val nextPageNumber = if (data.isLastPage) null else data.page + 1
                            LoadResult.Page(items, null, nextPageNumber)
                        }

                        is OpResult.Failure -> LoadResult.Error<Int, RideReceiptItem>(result.retryable.cause)
                    }
                }
    }
}
