/*
 * Supplies locations from the platform LocationManager through RxJava. The stream and the one-shot
 * request each build a new source from a NativeLocationSubscriber with a different mode number and
 * subscribe it on the scheduler from AppSchedulers. The current-location source is one shared
 * MaybeCreate. The companion helpers turn a nullable Location into emitter signals, and
 * LocationEmitAction routes callbacks to them.
 */
package io.zendaro.client.platform.location.client

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.platform.location.Priority
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate

@SuppressLint("MissingPermission")
class NativeLocationClient constructor(
    context: Context,
    @JvmField val schedulers: AppSchedulers
) : LocationClient {
    @JvmField
    val locationClient: Lazy<LocationManager> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun observeLocation(priority: Priority): Observable<Location> {
        return Observable.create(
            NativeLocationSubscriber(this, 1)
        ).subscribeOn(schedulers.mainThreadScheduler())
    }

    /**
     * Built once per client and returned on every call; MaybeCreate runs its subscriber again for
     * each subscription, so the mode-2 NativeLocationSubscriber runs once per subscriber, not once
     * per client.
     */
    private val currentLocationSource: MaybeCreate<Location> = MaybeCreate(
        NativeLocationSubscriber(this, 2)
    )

    override fun getCurrentLocationSource(): MaybeCreate<Location> {
        return currentLocationSource
    }

    override fun requestCurrentLocation(priority: Priority): Maybe<Location> {
        return Maybe.create(
            NativeLocationSubscriber(this, 0)
        ).subscribeOn(schedulers.mainThreadScheduler())
    }

    /**
     * Adapts LocationListener to a plain callback: only location changes are forwarded, and status
     * and provider events are dropped.
     */
    class SimpleLocationListener(private val callback: (Location) -> Unit) : LocationListener {
        override fun onLocationChanged(location: Location) {
            callback(location)
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            // Nothing to do
        }

        override fun onProviderEnabled(provider: String) {
            // Nothing to do
        }

        override fun onProviderDisabled(provider: String) {
            // Nothing to do
        }
    }

    companion object {

        @JvmStatic
        fun emitLocationUpdate(
            emitter: ObservableEmitter<Location>,
            location: Location?
        ) {
            // A disposed emitter gets nothing; a null location logs and completes, so no later
            // update can be delivered on this Observable.
            if (!emitter.isDisposed) {
                if (location == null) {
                    AppLog.logInfo("[Location] Got location == null")
                    emitter.onComplete()
                } else {
                    emitter.onNext(location)
                }
            }
        }

        @JvmStatic
        fun emitSingleLocation(
            emitter: MaybeEmitter<Location>,
            location: Location?,
            logTag: String
        ) {
            // Null yields an empty Maybe instead of an error; for example, the tag CurrentLocation
            // logs "[CurrentLocation] Got location == null" before completing.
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
