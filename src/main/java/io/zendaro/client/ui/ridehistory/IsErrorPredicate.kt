/*
 * Passes a load-state pair only when its refresh state is an error; the Int half is ignored.
 */
package io.zendaro.client.ui.ridehistory

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import io.reactivex.rxjava3.functions.Predicate

internal object IsErrorPredicate : Predicate<Pair<CombinedLoadStates, Int>> {
    override fun test(pair: Pair<CombinedLoadStates, Int>): Boolean
            = pair.first.refresh is LoadState.Error
}
