/*
 * Logs a Finish Ride click with the selected ride id, which prints as null when no ride is
 * selected.
 */
package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.Optional
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.Consumer

object FinishRideClickLog : Consumer<Optional<RideId>> {
    override fun accept(selected: Optional<RideId>) {
        AppLog.logDebug("[MapActiveRides] Click 'Finish Ride' button (${selected.toNullable()})")
    }

}
