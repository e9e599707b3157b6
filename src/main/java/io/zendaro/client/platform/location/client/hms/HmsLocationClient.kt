/*
 * Supplies locations from the Huawei fused provider through RxJava, mirroring the Google Play
 * services client. The update stream and the one-shot request both hand this client and the
 * priority to an HmsLocationEmitter. The current-location source queries the provider's last known
 * location task on every subscription. The companion helper maps a nullable Location onto a Maybe
 * emitter.
 */
package io.zendaro.client.platform.location.client.hms

import android.content.Context
import android.location.Location
import app.callbacks.AndroidServiceProvider
import dalnelio.HmsLocationEmitter
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.client.LocationClient
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate
import com.huawei.hms.location.FusedLocationProviderClient
import dalnelio.LastLocationListener

class HmsLocationClient constructor(context: Context) : LocationClient {
    @JvmField
    val locationClient: Lazy<FusedLocationProviderClient> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { AndroidServiceProvider(context, 1).invoke() as FusedLocationProviderClient }

    override fun observeLocation(priority: Priority): Observable<Location> {
        return Observable.create(
            HmsLocationEmitter(this, priority)
        )
    }

    /**
     * Separate LastLocationListener instances, given the same emitter, handle the task's success
     * and its failure.
     */
    private val currentLocationSource: MaybeCreate<Location> = MaybeCreate { emitter ->
        locationClient.value.lastLocation
            .addOnSuccessListener(LastLocationListener(this, emitter))
            .addOnFailureListener(LastLocationListener(this, emitter))
    }

    override fun getCurrentLocationSource(): MaybeCreate<Location> {
        return currentLocationSource
    }

    override fun requestCurrentLocation(priority: Priority): Maybe<Location> {
        return Maybe.create(HmsLocationEmitter(this, priority))
    }

    companion object {
        fun emitSingleLocation(
            emitter: MaybeEmitter<Location>,
            location: Location?,
            logTag: String
        ) {
            // Nothing is sent once the emitter is disposed; null completes empty and logs with
            // logTag in brackets.
            if (!emitter.isDisposed) {
                if (location == null) {
                    AppLog.logInfo("[$logTag] Got location == null")
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(location)
                }
            }
        }
    }
}
