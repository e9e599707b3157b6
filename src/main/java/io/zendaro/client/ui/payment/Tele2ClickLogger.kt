/*
 * Writes a debug log entry each time the Tele2 payment method emits a click; the Unit value is
 * ignored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class Tele2ClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click 'Tele2' payment method")

    companion object {
        val instance = Tele2ClickLogger()
    }
}
