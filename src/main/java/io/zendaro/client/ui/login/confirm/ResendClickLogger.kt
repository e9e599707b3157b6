/*
 * Writes one fixed debug line per resend click; the Unit input carries no data.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object ResendClickLogger : Consumer<Unit> {

    override fun accept(t: Unit) {
        AppLog.logDebug("[PhoneConfirm] Click 'Resend' button")
    }

}
