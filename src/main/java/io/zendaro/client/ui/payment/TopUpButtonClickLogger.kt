/*
 * Writes a debug log entry each time the Top Up button emits a click; the Unit value is ignored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class TopUpButtonClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click 'Top Up' button")

    companion object {
        val instance = TopUpButtonClickLogger()
    }
}
