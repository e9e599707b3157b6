/*
 * RxJava Action that writes one fixed debug log entry each time it runs.
 */
package io.zendaro.client.ui.payment.error

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Action

class ClosedLogAction : Action {

    override fun run() {
        AppLog.logDebug("[PaymentError] Closed")
    }
}
