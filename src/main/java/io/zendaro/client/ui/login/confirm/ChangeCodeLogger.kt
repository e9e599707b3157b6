/*
 * Logs one fixed debug line for each code change; the code value itself is never logged.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

object ChangeCodeLogger : Consumer<String> {

    override fun accept(t: String) {
        AppLog.logDebug("[PhoneConfirm] Change code...")
    }

}
