/*
 * Maps scooter categories and ride lock states to string resources.
 */
package io.zendaro.client.ui.helpers

import androidx.annotation.StringRes
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter

@StringRes
fun Scooter.scooterTextRes() = when (category.ordinal) {
    0 -> R.string.taxiAlarm_new
    1 -> R.string.taxiAlarm_low
    else -> throw NoWhenBranchMatchedException()
}

@StringRes
fun Iterable<Ride>.ridesStatusRes() = when {
    // An empty collection makes all() true, so it reports lock_lock_open; a mix of open and closed
    // locks gives lock_locking.
    all { it.lock.isOpen() } -> R.string.lock_lock_open
    all { it.lock.isClosed() } -> R.string.lock_lock_closed
    else -> R.string.lock_locking
}
