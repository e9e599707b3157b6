package app.callbacks

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.rxjava3.core.MaybeEmitter
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.location.client.gms.GmsLocationClient

/**
 * A failed GMS location request is logged and ends the Maybe empty, not with an error.
 */
class LocationFailureListener(
    val client: GmsLocationClient,
    val emitter: MaybeEmitter<Location>,
    val logTag: String,
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        AppLog.logError("[$logTag] Can't get location", exception)
        GmsLocationClient.emitSingleLocation(emitter, null, logTag)
    }
}
