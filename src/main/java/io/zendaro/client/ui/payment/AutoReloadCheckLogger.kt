/*
 * Writes a debug log line with the new checked state each time the auto-reload check-box value is
 * emitted.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class AutoReloadCheckLogger : Consumer<Boolean> {
    override fun accept(t: Boolean) =
        AppLog.logDebug("[PaymentWallet] Check auto-reload check-box ($t)")

    companion object {
        val instance = AutoReloadCheckLogger()
    }
}
