/*
 * Writes one debug log line saying the payment-success dialog closed, each time it runs.
 */
package io.zendaro.client.ui.payment.success

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Action

class PaymentSuccessClosedLogAction : Action {

    override fun run() {
        AppLog.logDebug("[PaymentSuccess] Closed")
    }

}
