/*
 * Logs at debug level that update info arrived, without printing what it contains.
 */
package io.zendaro.client.platform.appupdate.gms

import com.gojuno.koptional.Optional
import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal object UpdateInfoLogger : Consumer<Optional<*>> {

  override fun accept(it: Optional<*>) {
    AppLog.logDebug("[AppUpdater] Got update info")
  }
}
