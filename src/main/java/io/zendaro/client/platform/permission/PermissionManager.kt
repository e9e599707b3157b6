/*
 * Turns runtime permission requests into Rx streams and reports each permission's status. A
 * request first checks the current grant. Only a Denied result launches the system request through
 * the current activity, then waits on an internal relay that onPermissionResults feeds, so whoever
 * receives the activity result must forward it there. Each request's final status also goes to a
 * second relay, which observeStatus merges with checks taken on subscription and whenever the app
 * returns to the foreground.
 */
package io.zendaro.client.platform.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.platform.AppService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface PermissionManager {

    fun requestPermission(permission: Permission): Single<PermissionStatus>

    fun onPermissionResults(results: Map<String, Boolean>)

    fun observeStatus(permission: Permission): Observable<PermissionStatus>

    class Impl(
        private val context: Context,
        private val androidPermissions: AndroidPermissions,
        private val appService: AppService,
    ) : PermissionManager {

        // Serialized so values accepted from several threads reach subscribers one at a time.
        // PublishRelay keeps no items, so only subscribers present at emission see them.
        private val resultRelay: Relay<ActivityResult> =
            PublishRelay.create<ActivityResult>().toSerialized()
        private val statusRelay: Relay<Pair<Permission, PermissionStatus>> =
            PublishRelay.create<Pair<Permission, PermissionStatus>>().toSerialized()

        // Each subscription takes the first activity the app service emits, and fails if that
        // stream completes empty.
        private val activitySingle: Single<Activity> = appService.currentActivity()
            .firstOrError()

        override fun requestPermission(permission: Permission): Single<PermissionStatus> {
            // Before Android 13 this permission is not requested at runtime, only its current state is reported
            if (permission == Permission.PostNotifications && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return androidPermissions
                    .checkPermission(context, permission)
                    .map { if (it) PermissionStatus.Granted else PermissionStatus.Denied }
            }

            val request = activitySingle
                .flatMap { androidPermissions.requestPermission(it, permission) }
                .flatMap {
                    // Only a result for the requested permission completes this wait; results for
                    // other permissions are ignored.
                    resultRelay.filter { arg -> arg.permission == permission }
                        .map { it.granted }
                        .firstOrError()
                }
                .flatMap { granted ->
                    if (granted) {
                        Single.just(PermissionStatus.Granted)
                    } else {
                        // After a refusal the activity is queried again; true maps to Blocked,
                        // false to Denied.
                        activitySingle
                            .flatMap {
                                androidPermissions.requestPermissionAsync(
                                    it,
                                    permission
                                )
                            }
                            .map { if (it) PermissionStatus.Blocked else PermissionStatus.Denied }
                    }
                }
                .doOnSuccess { statusRelay.accept(Pair(permission, it)) }

            // Only a Denied check subscribes to the request chain; an existing grant returns
            // Granted directly and publishes nothing.
            return androidPermissions
                .checkPermission(context, permission)
                .map { if (it) PermissionStatus.Granted else PermissionStatus.Denied }
                .flatMap { if (it == PermissionStatus.Denied) request else Single.just(it) }

        }

        override fun onPermissionResults(results: Map<String, Boolean>) {
            if (results.isEmpty()) {
                return
            }
            val permission =
                Permission.all.firstOrNull { it.names.contentEquals(results.keys.toTypedArray()) }
            if (permission == null) {
                AppLog.recordMessage("[PermissionManager] Got result for unknown permissions (${results.values}")
                return
            }
            AppLog.logDebug("[PermissionManager] Got result: $results")
            val result = ActivityResult(permission, permission.isGranted(results))
            resultRelay.accept(result)
        }

        override fun observeStatus(permission: Permission): Observable<PermissionStatus> {
            val checks = appService.observeAppState()
                .filter { it == AppService.AppState.Foreground }
                .map {}
                .startWithItem(Unit)
                .switchMapSingle {
                    androidPermissions
                        .checkPermission(context, permission)
                        .map { if (it) PermissionStatus.Granted else PermissionStatus.Denied }
                }
            val changes = statusRelay
                .filter { it.first == permission }
                .map { it.second }
            return Observable.merge(checks, changes)
        }

        private data class ActivityResult(val permission: Permission, val granted: Boolean)


    }

}
