/*
 * Logs a debug line containing the clicked top-up item's integer value each time one arrives.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class TopUpItemClickLogger : Consumer<Int> {
    override fun accept(t: Int) = AppLog.logDebug("[PaymentWallet] Click top-up item (${t})")

    companion object {
        val instance = TopUpItemClickLogger()
    }
}
