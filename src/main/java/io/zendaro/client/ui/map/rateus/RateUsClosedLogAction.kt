/*
 * Writes a debug log line when run, recording that the Rate Us modal closed.
 */
package io.zendaro.client.ui.map.rateus

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Action

class RateUsClosedLogAction : Action {
  override fun run() {
        AppLog.logDebug("[Modal][RateUs] Closed")
    }
}
