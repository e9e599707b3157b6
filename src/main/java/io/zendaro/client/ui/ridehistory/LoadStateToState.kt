/*
 * Turns a load-state pair into the screen's Empty or List state.
 */
package io.zendaro.client.ui.ridehistory

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import io.reactivex.rxjava3.functions.Function

internal object LoadStateToState : Function<Pair<CombinedLoadStates, Int>, RidesHistoryView.State> {
    override fun apply(pair: Pair<CombinedLoadStates, Int>): RidesHistoryView.State {
        val (combinedLoadStates, rides) = pair
        return when {
            // Empty needs both a finished refresh and a count of 0: (NotLoading, 0) gives Empty,
            // but (Loading, 0), (Error, 0) and (NotLoading, 5) all give List.
            combinedLoadStates.refresh is LoadState.NotLoading && rides == 0 -> RidesHistoryView.State.Empty
            else -> RidesHistoryView.State.List
        }
    }
}
