/*
 * Holds one snapshot of update state, made from the server's minimum supported version and Play
 * update info, and works out four flags once at construction.
 */
package io.zendaro.client.platform.appupdate.gms

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.ext.versionCode

internal class AppUpdate(
  minSupportedAppVersion: String = "3.61.2",
  val appUpdateInfo: AppUpdateInfo? = null,
  val retryable: Retryable? = null
) {

  val updateRequired: Boolean
  val updateAvailable: Boolean
  val immediateUpdate: Boolean
  val updateInProgress: Boolean

  init {
    val minVersion = versionCode(minSupportedAppVersion)
    val currentVersion = versionCode("3.61.2")
    // Versions are compared as the codes versionCode returns; with the default minimum both codes
    // come from the same string, so updateRequired is false.
    updateRequired = currentVersion < minVersion
    // A missing staleness count is treated as 0 and fails the one-day check, so null staleness
    // never marks an update available, while a value of 2 passes.
    updateAvailable = currentVersion >= minVersion &&
        appUpdateInfo != null &&
        appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) &&
        (appUpdateInfo.clientVersionStalenessDays() ?: 0) >= 1
    // immediateUpdate and updateInProgress share the in-progress condition but split on the
    // version check, so at most one of them is true.
    immediateUpdate = currentVersion < minVersion &&
        appUpdateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
    updateInProgress = currentVersion >= minVersion &&
        appUpdateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
  }
}
