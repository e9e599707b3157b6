/*
 * Foreground service that keeps sending the device's location to the cached radar. Each start
 * either asks RadarCache to stop the radar or sets up three subscriptions. One stops the service
 * when the radar becomes empty, one turns GPS fixes into radar updates, and one promotes the
 * service to the foreground. All three share one CompositeDisposable that is cleared in onDestroy.
 */
package io.zendaro.client.platform.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterNone
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Radar
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.domain.MultiCallback
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.models.Locatable
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.notification.NotificationFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiPredicate
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit
import com.gojuno.koptional.toNullable
import io.zendaro.client.platform.notification.NotificationService

class RadarService : Service() {

    private val notificationFactory by inject<NotificationFactory>()
    private val gpsProvider by inject<GpsProvider>()
    private val radarCache by inject<RadarCache>()
    private val appSchedulers by inject<AppSchedulers>()


    /**
     * This field is shared by every start, and nothing is removed from it until onDestroy, so
     * repeated starts add more subscriptions here.
     */
    private val disposables = CompositeDisposable()


    // Life cycle

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Removes the foreground notification first, then disposes all streams, so GPS tracking and
     * pending radar updates end before the service is torn down.
     */
    override fun onDestroy() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives no way to tell a stop request from a start, so the call is logged
        // and nothing is subscribed.
        val safeIntent = intent ?: run {
            AppLog.recordMessage("[RadarService] onStartCommand(intent == null)")
            return START_NOT_STICKY
        }
        val shouldStop = safeIntent.getBooleanExtra("StopRadar", false)
        if (shouldStop) {
            disposables.add(
                radarCache.stopRadar()
                    .filterFailure()
                    .subscribe { AppLog.logInfo("[RadarService] Failed to stop radar") }
            )
        } else {
            disposables.add(
                radarCache.relay
                    .distinctUntilChanged(    // Only react when the radar id changes
                        BiPredicate<Optional<Radar>, Optional<Radar>> { cachedRadar, nextRadar ->
                            cachedRadar.toNullable()?.id == nextRadar.toNullable()?.id
                        }
                    )
                    .filterNone()
                    .observeOn(appSchedulers.mainThreadScheduler())
                    .subscribe { stopSelf() }
            )
            disposables.add(
                radarCache.relay
                    .distinctUntilChanged(    // Only react when the radar id changes
                        BiPredicate<Optional<Radar>, Optional<Radar>> { cachedRadar, nextRadar ->
                            cachedRadar.toNullable()?.id == nextRadar.toNullable()?.id
                        }
                    )
                    .switchMap {
                        // switchMap cancels the previous radar's GPS stream, and an empty radar
                        // maps to never(), so tracking stays off until a radar appears. For a
                        // radar, the stream starts with the radar itself and throttleFirst keeps
                        // one item per 10 seconds. For example, with the radar at 0 s and fixes at
                        // 3 s, 8 s and 12 s, only the radar and the 12 s fix are kept. scan folds
                        // each fix into the previous result through MultiCallback(4), skip(1)
                        // drops the unfolded starting radar, and identical consecutive results are
                        // dropped.
                        when (it) {
                            None -> Observable.never<Locatable>()
                            is Some -> gpsProvider
                                .observeLocation(Priority.High)
                                .cast(Locatable::class.java)
                                .startWithItem(it.value)
                                .throttleFirst(LOCATION_DELAY, TimeUnit.SECONDS)
                                .scan(MultiCallback(4))
                                .skip(1)
                                .distinctUntilChanged()
                        }
                    }
                    .switchMap {
                        // This switchMap drops an in-flight update when a newer location arrives,
                        // and filterFailure leaves only failed results to log.
                        radarCache.updateRadar(it.toLocation())
                    }
                    .filterFailure()
                    .subscribe { AppLog.logInfo("[RadarService] Failed to update radar location") }
            )
            disposables.add(
                notificationFactory
                    .createChannel()
                    .subscribe {
                        // Runs once the channel is ready. On Android 10 and later the service is
                        // declared a location foreground service, and older releases pass type 0.
                        ServiceCompat.startForeground(
                            this,
                            NotificationService.Id.Radar.value,
                            it,
                            when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                                }
                                else -> 0
                            }
                        )
                    }
            )
        }
        // Not sticky, so the system will not restart the service after its process is killed.
        return START_NOT_STICKY
    }


    companion object {
        /**
         * Length in seconds of the throttleFirst window for GPS fixes.
         */
        private const val LOCATION_DELAY = 10L
    }
}
