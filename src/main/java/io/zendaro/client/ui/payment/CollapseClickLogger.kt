/*
 * Writes a debug log entry each time the collapse-wallet button emits a click; the Unit value
 * carries nothing.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class CollapseClickLogger : Consumer<Unit> {
    override fun accept(t: Unit) = AppLog.logDebug("[PaymentWallet] Click 'Collapse wallet' button")

    companion object {
        val instance = CollapseClickLogger()
    }
}
