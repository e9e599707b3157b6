package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Predicate

/** Passes the rides list only when it is not empty. */
internal object NonEmptyRidesFilter : Predicate<List<*>> {
    /**
     * Empty lists stop here; every non-empty list passes through unchanged.
     */
    override fun test(rides: List<*>): Boolean = rides.isNotEmpty()
}
