package app.callbacks

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.core.MaybeEmitter
import io.zendaro.client.platform.location.client.gms.GmsLocationClient

/**
 * Hands the one location a GMS request gave (or null) to the waiting Maybe.
 */
class SingleLocationHandler(
    val client: GmsLocationClient,
    val emitter: MaybeEmitter<Location>,
    val logTag: String,
) : (Any?) -> Unit, OnSuccessListener<Location?> {

    override fun invoke(result: Any?) = GmsLocationClient.emitSingleLocation(emitter, result as Location?, logTag)

    override fun onSuccess(location: Location?) = invoke(location)
}
