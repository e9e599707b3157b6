/*
 * Logs a debug line with the id of the first ride in a clicked item.
 */
package io.zendaro.client.ui.ridehistory

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.RideItem
import io.reactivex.rxjava3.functions.Consumer

internal object RideItemClickLogger : Consumer<RideItem> {
    override fun accept(ride: RideItem) {
        // first() throws NoSuchElementException if the rides list is empty.
        val rideId = ride.ride.rides.first().id
        AppLog.logDebug("[RideHistory] Click item ($rideId)")
    }
}
