/*
 * Completes a one-shot Maybe from a Huawei location result by passing the result's last location
 * to HmsLocationClient.emitSingleLocation, so a null result or a null location completes empty
 * under the CurrentLocation tag.
 */
package io.zendaro.client.platform.location.client.hms

import android.location.Location
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult
import io.reactivex.rxjava3.core.MaybeEmitter

internal class HmsCurrentLocationCallback(
    client: HmsLocationClient,
    private val emitter: MaybeEmitter<Location>
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        val location = locationResult?.lastLocation
        HmsLocationClient.emitSingleLocation(emitter, location, "CurrentLocation")
    }
}
