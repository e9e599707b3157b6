/*
 * Bridges Google Play services location results into an Observable: only the last location of each
 * batch is emitted, an empty batch emits nothing, and the callback never completes or fails the
 * stream itself.
 */
package io.zendaro.client.platform.location.client.gms

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.rxjava3.core.ObservableEmitter

internal class GmsLocationCallback(
    private val emitter: ObservableEmitter<Location>
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.locations.lastOrNull()
            ?.let(emitter::onNext)
    }
}
