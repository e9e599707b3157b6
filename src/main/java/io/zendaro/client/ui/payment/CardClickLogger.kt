/*
 * Logs a debug line when the Card payment method is clicked; the Unit value is ignored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class CardClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click 'Card' payment method")

    companion object {
        val instance = CardClickLogger()
    }
}
