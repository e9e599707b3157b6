/*
 * Writes a debug log line for each 'Not now' click; the Unit value carries no data.
 */
package io.zendaro.client.ui.map.rateus

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal object NotNowClickLogger : Consumer<Unit> {
  override fun accept(t1: Unit) {
        AppLog.logDebug("[Modal][RateUs] Click 'Not now' button")
    }
}
