/*
 * RxJava Consumer singleton that logs a fixed 'Proceed' click debug line for each Unit it
 * receives.
 */
package io.zendaro.client.ui.payment.error

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object ProceedClickLogger : Consumer<Unit> {

    override fun accept(t: Unit) {
        AppLog.logDebug("[PaymentError] Click 'Proceed' button")
    }
}
