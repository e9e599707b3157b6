/*
 * Writes a debug log entry for each Proceed button click the relay emits, whatever page it came
 * from.
 */
package io.zendaro.client.ui.map.rules

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object ProceedLogConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        AppLog.logDebug("[GroupRideRules] Click 'Proceed' button")
    }
}
