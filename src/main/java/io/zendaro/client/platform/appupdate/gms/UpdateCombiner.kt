/*
 * Combines a settings result with optional Play update info into an update snapshot, which is
 * always returned as a present optional.
 */
package io.zendaro.client.platform.appupdate.gms

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.zendaro.client.data.network.dto.GlobalSettings
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.BiFunction
import com.gojuno.koptional.toNullable

internal object UpdateCombiner :
  BiFunction<OpResult<*>, Optional<*>, Optional<AppUpdate>> {

  /**
   * On success the value is cast to GlobalSettings and its minAppVersion sets the threshold; on
   * failure the snapshot keeps the default minimum and carries the retryable.
   */
  override fun apply(
    result: OpResult<*>,
    optional: Optional<*>
  ) = (when (result) {
    is OpResult.Success<*> -> AppUpdate(
      (result.value as GlobalSettings).minAppVersion,
      optional.toNullable() as AppUpdateInfo?
    )
    is OpResult.Failure<*> -> AppUpdate(retryable = result.retryable)
  }).toOptional()
}
