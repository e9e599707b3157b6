/*
 * Bridges an HMS last-location task into an RxJava Maybe. Both the success and the failure
 * callback pass a location, or null after a failure, to HmsLocationClient.emitSingleLocation
 * tagged "LastLocation", and that method decides what reaches the emitter.
 */
package dalnelio

import android.location.Location
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.location.client.hms.HmsLocationClient
import io.reactivex.rxjava3.core.MaybeEmitter

class LastLocationListener(
    client: HmsLocationClient,
    val emitter: MaybeEmitter<Location>
) : OnSuccessListener<Location?>,
    OnFailureListener {

    /**
     * A failed lookup is logged and then passed on as a null location, so a failure and an absent
     * location take the same path to the emitter.
     */
    override fun onFailure(exception: Exception) {
        AppLog.logError("[LastLocation] Can't get location", exception)
        HmsLocationClient.emitSingleLocation(
            emitter,
            null,
            "LastLocation"
        )
    }

    override fun onSuccess(location: Location?) {
        HmsLocationClient.emitSingleLocation(
            emitter,
            location,
            "LastLocation"
        )
    }

}
