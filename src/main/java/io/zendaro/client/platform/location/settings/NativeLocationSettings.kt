/*
 * Reads GPS provider state straight from LocationManager and never reports an error, so nothing is
 * resolvable and GpsSettings never reaches getResolutionIntent here.
 */
package io.zendaro.client.platform.location.settings

import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import io.reactivex.rxjava3.core.Single

class NativeLocationSettings(
    context: Context
): LocationSettings {
    private val locationManager by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    override fun checkSettings(): Single<Pair<Boolean, Exception?>> {
        // A missing LocationManager and a disabled provider both give false, since == true treats
        // null as false.
        val isGpsEnabled = locationManager
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        return Single.just(isGpsEnabled to null)
    }

    override fun isResolvable(e: Exception): Boolean = false

    override fun getResolutionIntent(e: Exception): IntentSender {
        throw UnsupportedOperationException("Should never happen")
    }
}
