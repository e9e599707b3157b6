package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Predicate

/** Emits the rides list only when at least one ride is present. */
internal object NonEmptyListFilter : Predicate<List<*>> {
    /**
     * An empty list is dropped and never forwarded downstream.
     */
    override fun test(rides: List<*>): Boolean = rides.isNotEmpty()
}
