/*
 * Writes each page the relay emits to the debug log with the page number, such as Page changed
 * (1).
 */
package io.zendaro.client.ui.map.rules

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object PageChangedLogConsumer : Consumer<Int> {
    override fun accept(page: Int) {
        AppLog.logDebug("[GroupRideRules] Page changed ($page)")
    }
}
