/*
 * Reports whether GPS location is on and asks the user to turn it on. gpsEnabledObservable merges
 * two sources into one shared stream: a settings check run at subscription and again on each
 * providers-changed broadcast, and the outcomes of enableGps pushed through gpsEnabledRelay. When
 * settings are off with a resolvable error, enableGps launches the resolution screen in the
 * current activity and waits for the matching result. The host must forward activity results to
 * onActivityResult, or that wait never ends.
 */
package io.zendaro.client.platform.location.settings

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.RequestCodeGenerator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface GpsSettings {
    fun observeGpsEnabled(): Observable<Boolean>
    fun enableGps(): Single<Boolean>
    fun onActivityResult(requestCode: Int, resultCode: Int)

    class Impl(
        @JvmField val context: Context,
        private val appService: AppService,
        private val locationSettings: LocationSettings,
        private val requestCodeGenerator: RequestCodeGenerator
    ) : GpsSettings {
        // Publish relays hold no values, so only results arriving after enableGps subscribes its
        // filter are seen; serializing lets accept be called from any thread.
        private val activityResults = PublishRelay.create<ActivityResult>().toSerialized()
        private val gpsEnabledRelay = PublishRelay.create<Boolean>().toSerialized()

        private val gpsEnabledObservable: Observable<Boolean> =
            run {
                // Re-checks the settings every time the location providers change
                val gpsEnabledFromLocationSettings = Observable.create<Unit> { emitter ->
                    val receiver = GpsStateReceiver(emitter)
                    // The receiver lives only while the stream is subscribed; with replayingShare
                    // one registration serves every observer and is removed once the last one
                    // disposes.
                    context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
                    emitter.setCancellable { context.unregisterReceiver(receiver) }
                }
                    .startWithItem(Unit)
                    .switchMapSingle {
                        // switchMapSingle drops a check still running when a newer broadcast
                        // arrives, so only the latest result is emitted.
                        locationSettings.checkSettings()
                    }
                    .map { it.first }

                // Because distinctUntilChanged follows the merge, if enableGps pushes true and the
                // next broadcast check also yields true, observers see true once.
                Observable.merge(
                    gpsEnabledRelay.doOnNext { enabled ->
                        AppLog.logDebug("[GPS] ${if (enabled) "Enabled" else "Disabled"} (Internal)")
                    },
                    gpsEnabledFromLocationSettings.doOnNext { enabled ->
                        AppLog.logDebug("[GPS] ${if (enabled) "Enabled" else "Disabled"} (BroadcastReceiver)")
                    })
                    .distinctUntilChanged()
            }
                .replayingShare()

        override fun observeGpsEnabled(): Observable<Boolean> {
            return gpsEnabledObservable
        }

        override fun enableGps(): Single<Boolean> {
            return locationSettings.checkSettings()
                .flatMap { (enabled, throwable) ->
                    throwable?.let {
                        AppLog.logInfo("[GPS] Failed to check location settings (${it.message})")
                    }

                    if (enabled) {
                        Single.just(true)
                    } else if (throwable != null && locationSettings.isResolvable(throwable)) {
                        val intent = locationSettings.getResolutionIntent(throwable)
                        // The same request code launches the screen and filters the reply, so
                        // results of unrelated requests are ignored.
                        return@flatMap requestCodeGenerator
                            .nextRequestCode()
                            .flatMap { requestCode ->
                                appService.currentActivity().firstOrError()
                                    .flatMap {
                                        Single.create<Boolean> { emitter ->
                                            it.startIntentSenderForResult(
                                                intent,
                                                requestCode,
                                                null,
                                                0,
                                                0,
                                                0,
                                                null
                                            )
                                            // Success only means the screen was launched; the
                                            // user's answer arrives later through activityResults.
                                            emitter.onSuccess(true)
                                        }
                                    }
                                    .flatMap { isActivityStarted ->
                                        if (isActivityStarted) {
                                            activityResults
                                                .filter { it.requestCode == requestCode }
                                                .firstOrError()
                                                .map { it.enabled }
                                        } else {
                                            Single.just(false)
                                        }
                                    }
                            }
                    } else {
                        // Off with no resolvable error: report false without showing anything.
                        Single.just(false)
                    }
                }
                .doOnSuccess {
                    // Feeding the outcome into the shared stream updates observers without waiting
                    // for a providers-changed broadcast.
                    gpsEnabledRelay.accept(it)
                }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int) {
            // Only RESULT_OK counts as enabled; cancelling, for example, yields false.
            activityResults.accept(ActivityResult(resultCode == Activity.RESULT_OK, requestCode))
        }

        private data class ActivityResult(val enabled: Boolean, val requestCode: Int)
    }
}
