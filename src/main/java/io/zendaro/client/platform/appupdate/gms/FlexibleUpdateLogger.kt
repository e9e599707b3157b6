/*
 * Logs each update flow result at debug level under a flexible-update label, as a side effect.
 */
package io.zendaro.client.platform.appupdate.gms

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal object FlexibleUpdateLogger : Consumer<GmsAppUpdater.Result> {

  override fun accept(result: GmsAppUpdater.Result) {
    AppLog.logDebug("[AppUpdater] Flexible update $result")
  }
}
