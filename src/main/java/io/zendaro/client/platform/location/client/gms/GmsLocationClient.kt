/*
 * Supplies locations from the Google Play services fused provider through RxJava. Both the update
 * stream and the one-shot request hand this client and the priority to a LocationSubscriber, with
 * no scheduler applied here. The current-location source reads the provider's last known location
 * task instead.
 */
package io.zendaro.client.platform.location.client.gms

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.callbacks.AndroidServiceProvider
import app.callbacks.LocationSubscriber
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.client.LocationClient
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate
import com.google.android.gms.location.FusedLocationProviderClient
import app.callbacks.SingleLocationHandler
import app.callbacks.LocationFailureListener

@SuppressLint("MissingPermission")
class GmsLocationClient constructor(
    context: Context
) : LocationClient {
    @JvmField
    val locationClient: Lazy<FusedLocationProviderClient> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { AndroidServiceProvider(context, 0).invoke() as FusedLocationProviderClient }

    override fun observeLocation(priority: Priority): Observable<Location> {
        return Observable.create(LocationSubscriber(this, priority))
    }

    /**
     * Each subscription asks for lastLocation again; the task's success and failure go to separate
     * listeners, both tagged LastLocation.
     */
    private val currentLocationSource: MaybeCreate<Location> = MaybeCreate { emitter ->
        locationClient.value.lastLocation
            .addOnSuccessListener(SingleLocationHandler(this, emitter, "LastLocation"))
            .addOnFailureListener(LocationFailureListener(this, emitter, "LastLocation"))
    }

    override fun getCurrentLocationSource(): MaybeCreate<Location> {
        return currentLocationSource
    }

    override fun requestCurrentLocation(priority: Priority): Maybe<Location> {
        return Maybe.create(LocationSubscriber(this, priority))

    }

    companion object {

        fun emitSingleLocation(
            emitter: MaybeEmitter<Location>,
            location: Location?,
            logTag: String
        ) {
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
