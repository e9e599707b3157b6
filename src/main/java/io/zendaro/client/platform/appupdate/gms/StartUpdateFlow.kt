/*
 * Starts the Play update flow on the given activity for one request code and update type, and
 * reports failures to start through the updater's result relay as that code paired with Failed.
 */
package io.zendaro.client.platform.appupdate.gms

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.common.log.recordMessage
import io.reactivex.rxjava3.functions.Function

internal class StartUpdateFlow(
  private val requestCode: Int,
  private val updateType: Int,
  private val appUpdater: GmsAppUpdater,
  private val updateInfo: AppUpdateInfo
) : Function<Activity, Unit> {

  override fun apply(activity: Activity) {
    appUpdater.apply {
      val consumer = resultRelay
      val type = updateType
      val code = requestCode
      try {
        AppLog.logDebug("[AppUpdater] Start update flow $code ($type)")
        val isSuccess = appUpdateManager.value.startUpdateFlowForResult(
          updateInfo,
          activity,
          AppUpdateOptions.defaultOptions(type),
          code
        )
        // A false return and a SendIntentException both push Failed under this code, so a caller
        // waiting on the relay for this code is not left hanging; on success nothing is pushed
        // here.
        if (!isSuccess) {
          AppLog.recordMessage("[AppUpdater] Can't start update intent ($type)")
          consumer.accept(code to GmsAppUpdater.Result.Failed)
        }
      } catch (ex: IntentSender.SendIntentException) {
        AppLog.recordException(ex, "[AppUpdater] Can't start update intent ($type)")
        consumer.accept(code to GmsAppUpdater.Result.Failed)
      }
    }
  }
}
