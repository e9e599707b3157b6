/*
 * Declares the per-booking row model the list adapter binds: booking identity, display text, live
 * relays and a click sink.
 */
package io.zendaro.client.ui.map.booking

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.ui.base.Destroyable

interface BookingItemViewModel : Destroyable {

    val bookingId: Long

    val scooterId: String
    val timeLeft: BehaviorRelay<String>
    val active: BehaviorRelay<Boolean>

    val unBookButtonClicks: PublishRelay<Unit>
}
