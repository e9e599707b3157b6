/*
 * Loads ride history pages from RideRepo for Jetpack Paging and turns them into RideItem rows, one
 * row per group ride or per single ride. Each load takes the first repository emission, drops
 * rides without an order amount, merges consecutive rides that share a groupRideId and builds
 * display fields with Formatter. A trailing group that may still continue is kept in carriedRides
 * and merged into the next load, so loads must reach this instance in ascending page order.
 */
package io.zendaro.client.ui.ridehistory.paging

import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.domain.Formatter
import io.zendaro.client.models.GenericRide
import io.zendaro.client.models.RideItem
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

class RideHistoryPagingSource(private val rideRepo: RideRepo, private val formatter: Formatter)
    : RxPagingSource<Int, RideItem>() {

    private var carriedRides = emptyList<Ride>()

    /**
     * Only forward keys are produced, so prevKey is null and the key comes from nextKey minus one.
     * A page with nextKey 4 refreshes from page 3; on the last page both keys are null and refresh
     * starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, RideItem>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, RideItem>> {
        val page = params.key ?: FIRST_PAGE_NUMBER
        return rideRepo.getRides(page, PAGE_SIZE)
            .firstOrError()
            .map { result ->
                when (result) {
                    is OpResult.Success -> {
                        val items = result.value.items
                        val isLastPage = result.value.isLastPage
                        val filtered = items.filter { it.rideOrder?.amount != null }
                        // Consecutive rides of one group ride are merged; a trailing group that
                        // may continue on the next page is carried over to the next load
                        var current: List<Ride> = carriedRides
                        // Take rides A and B in group g1, C with no group and D in group g2. A
                        // starts a group, B joins it, C closes [A, B], D closes [C], and [D] is
                        // left open. Rides without a groupRideId never merge, because the null
                        // check fails.
                        val states = mutableListOf(current)
                        val groups = mutableListOf<List<Ride>>()
                        filtered.forEach { ride ->
                            when {
                                (ride.groupRideId?.let {it == current.firstOrNull()?.groupRideId } == true) ->
                                    current = current + ride
                                else -> {
                                    if (current.isNotEmpty()) groups += current
                                    current = listOf(ride)
                                }
                            }
                            states += current
                        }
                        // When no ride passes the filter, lastState is simply carriedRides.
                        val lastState = states.last()
                        // The open group is emitted when isLastPage is set or the group has no
                        // group id. Otherwise it is carried and prefixed to the next load's rides.
                        if (lastState.isNotEmpty() && (isLastPage || lastState.first().groupRideId == null)) {
                            carriedRides = emptyList()
                            groups += lastState
                        } else {
                            carriedRides = lastState
                        }
                        // Each group becomes one RideItem. noRoute is true only when every ride
                        // lacks endedAt, the time is the earliest start and the scooter ids are
                        // joined. The price sums the amounts in the first ride's currency.
                        val rides = groups.map { g ->
                            val genericRide = GenericRide(g.toList())
                            RideItem(genericRide,
                                g.all {it.endedAt == null},
                                formatter.formatDateTime(g.minOf {it.startedAt }),
                                genericRide.rides.joinToString { it.scooter.id },
                                formatter.formatPrice(
                                    g.fold(BigDecimal.ZERO) { total, i -> total + (i.rideOrder?.amount ?: BigDecimal.ZERO) },
                                    g.first().rideOrder?.currency,
                                    false
                                )
                            )
                        }
                        LoadResult.Page(
                            rides,
                            null,
                            if (isLastPage) null else result.value.page + 1,
                        )
                    }
                    is OpResult.Failure -> LoadResult.Error(result.retryable.cause)
                }
            }
    }

    companion object {
        private const val FIRST_PAGE_NUMBER = 1
        private const val PAGE_SIZE = 10
    }
}
