/*
 * Writes a debug log entry each time the MTS Money payment method emits a click; the Unit value is
 * ignored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class MtsClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click 'MTS Money' payment method")

    companion object {
        val instance = MtsClickLogger()
    }
}
