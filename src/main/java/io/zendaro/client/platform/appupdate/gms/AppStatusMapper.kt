/*
 * Turns an optional update snapshot into the app status reported to callers, and an empty optional
 * becomes Unknown.
 */
package io.zendaro.client.platform.appupdate.gms

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.zendaro.client.platform.appupdate.AppUpdater
import io.reactivex.rxjava3.functions.Function

internal object AppStatusMapper :
  Function<Optional<AppUpdate>, AppUpdater.AppStatus> {

  override fun apply(optional: Optional<AppUpdate>) = when (optional) {
    is Some -> optional.value.run {
      // Order matters: a retryable error wins over every version flag, and a required update is
      // reported before an available one.
      when {
        retryable != null -> AppUpdater.AppStatus.Failure(retryable)
        updateRequired -> AppUpdater.AppStatus.UpdateRequired
        updateAvailable -> AppUpdater.AppStatus.UpdateAvailable
        else -> AppUpdater.AppStatus.Actual
      }
    }
    None -> AppUpdater.AppStatus.Unknown
  }
}
