/*
 * Writes a fixed debug log line for each Pause Ride click Unit it receives.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object PauseRideClickLog : Consumer<Unit> {
    override fun accept(u: Unit) {
        AppLog.logDebug("[MapActiveRides] Click 'Pause Ride' button")
    }

}
