package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Predicate

/** Allows stream to proceed only if the rides list is not empty. */
internal object NonEmptyFilter : Predicate<List<*>> {
    /**
     * Drops empty lists so downstream code can read the first element.
     */
    override fun test(rides: List<*>): Boolean = rides.isNotEmpty()
}
