/*
 * Maps a load-state pair to true while the refresh load is in progress, ignoring the Int half.
 */
package io.zendaro.client.ui.ridehistory

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import io.reactivex.rxjava3.functions.Function

internal object IsLoadingMapper : Function<Pair<CombinedLoadStates, Int>, Boolean> {
    override fun apply(pair: Pair<CombinedLoadStates, Int>): Boolean
            = pair.first.refresh is LoadState.Loading
}
