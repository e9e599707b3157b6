/*
 * Takes no input; each run writes one fixed debug line saying the phone confirmation screen
 * closed.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Action

class PhoneConfirmClosedLogAction : Action {

    override fun run() {
        AppLog.logDebug("[PhoneConfirm] Closed")
    }

}
