/*
 * Forwards the last location of each Huawei location result to an Observable emitter, skipping
 * null results and null locations, and never completes or fails the stream itself.
 */
package io.zendaro.client.platform.location.client.hms

import android.location.Location
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult
import io.reactivex.rxjava3.core.ObservableEmitter

internal class HmsLocationCallback(
    private val emitter: ObservableEmitter<Location>
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        val location = locationResult?.lastLocation
        if (location != null) {
            emitter.onNext(location)
        }
    }
}
