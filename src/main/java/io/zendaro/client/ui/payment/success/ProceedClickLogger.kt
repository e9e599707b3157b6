/*
 * Logs one debug line for each proceed click it receives; the shared INSTANCE holds no state.
 */
package io.zendaro.client.ui.payment.success

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal class ProceedClickLogger : Consumer<Unit> {

    override fun accept(it: Unit) {
        AppLog.logDebug("[PaymentSuccess] Click 'Proceed' button")
    }

    companion object {

        val INSTANCE = ProceedClickLogger()

    }

}
