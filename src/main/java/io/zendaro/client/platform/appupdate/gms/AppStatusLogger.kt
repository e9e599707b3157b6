/*
 * Logs each app status it receives at debug level under an AppUpdater tag, as a stream side
 * effect.
 */
package io.zendaro.client.platform.appupdate.gms

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.appupdate.AppUpdater
import io.reactivex.rxjava3.functions.Consumer

internal object AppStatusLogger : Consumer<AppUpdater.AppStatus> {

  override fun accept(status: AppUpdater.AppStatus) {
    AppLog.logDebug("[AppUpdater] Status $status")
  }
}
