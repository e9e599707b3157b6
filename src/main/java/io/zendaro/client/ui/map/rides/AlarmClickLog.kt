/*
 * Writes a fixed debug log line for each Unit emitted when the Alarm button is clicked.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object AlarmClickLog : Consumer<Unit> {
    override fun accept(p0: Unit) {
        AppLog.logDebug("[MapActiveRides] Click 'Alarm' button")
    }

}
