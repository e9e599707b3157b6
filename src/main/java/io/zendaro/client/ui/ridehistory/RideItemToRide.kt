/*
 * Unwraps a clicked RideItem to the GenericRide it holds, for the details command.
 */
package io.zendaro.client.ui.ridehistory

import io.zendaro.client.models.GenericRide
import io.zendaro.client.models.RideItem
import io.reactivex.rxjava3.functions.Function

internal object RideItemToRide : Function<RideItem, GenericRide> {
    override fun apply(item: RideItem): GenericRide = item.ride
}
