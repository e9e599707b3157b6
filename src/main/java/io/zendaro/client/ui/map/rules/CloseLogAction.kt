/*
 * Writes a debug log entry saying the group ride rules dialog closed, each time this action runs.
 */
package io.zendaro.client.ui.map.rules

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Action

object CloseLogAction : Action {
    override fun run() {
        AppLog.logDebug("[GroupRideRules] Closed")
    }
}
