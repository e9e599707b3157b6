/*
 * Logs each settings operation result at debug level, success or failure, as a stream side effect.
 */
package io.zendaro.client.platform.appupdate.gms

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Consumer

internal object SettingsLogger : Consumer<OpResult<*>> {

  override fun accept(result: OpResult<*>) {
    AppLog.logDebug("[AppUpdater] Got settings $result")
  }
}
