/*
 * Writes a debug log line each time the 'Add comment' button emits; the emitted string is ignored.
 */
package io.zendaro.client.ui.map.rateus

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal object AddCommentClickLogger : Consumer<String> {
  override fun accept(t1: String) {
        AppLog.logDebug("[Modal][RateUs] Click 'Add comment' button")
    }
}
