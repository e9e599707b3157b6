/*
 * Writes a debug log entry each time the wallet layout emits a click; the Unit value is ignored.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class WalletLayoutClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click wallet layout")

    companion object {
        val instance = WalletLayoutClickLogger()
    }
}
