/*
 * Tracks which ride ids have been marked seen and exposes the accumulated set as one shared
 * stream.
 */
package io.zendaro.client.domain

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.core.Observable

interface RideOrderManager {

    val seenOrders: Observable<Set<RideId>>

    fun markSeen(rideIds: Collection<RideId>)

    class Impl : RideOrderManager {

        // Holds the running union of all batches, so a later subscriber still sees every earlier one.
        private val seenRelay: Relay<Set<RideId>> = BehaviorRelay.create<Set<RideId>>().toSerialized()

        private var seen: Set<RideId> = emptySet()

        // scan first emits its empty seed, then, after markSeen([a]) and markSeen([b]), emits {a}
        // and {a, b}; replayingShare gives late subscribers the last set.
        override val seenOrders: Observable<Set<RideId>> = seenRelay
            .scan(emptySet<RideId>()) { set, new -> set + new }
            .replayingShare()

        override fun markSeen(rideIds: Collection<RideId>) {
            // Locking makes the read-and-replace of seen atomic, so concurrent calls keep each
            // other's ids.
            synchronized(this) {
                seen = seen + rideIds
                seenRelay.accept(seen)
            }
        }
    }
}
