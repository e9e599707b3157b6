/*
 * Runs the same high-accuracy location settings check as the Google Play variant, but through
 * Huawei Mobile Services, and delivers a flag and optional failure as a Single. The settings
 * client is created once per instance and shared by all subscriptions. A resolvable failure yields
 * an IntentSender through getResolutionIntent.
 */
package io.zendaro.client.platform.location.settings.hms

import android.content.Context
import android.content.IntentSender
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.settings.LocationSettings
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleCreate

class HmsLocationSettings(val context: Context) : LocationSettings {

    /**
     * PUBLICATION mode lets concurrent first callers each run the initializer, but only the first
     * result stored is returned from then on.
     */
    val lazyClient = lazy(LazyThreadSafetyMode.PUBLICATION) {
        LocationServices.getSettingsClient(context)
    }

    override fun checkSettings(): Single<Pair<Boolean, Exception?>> {
        val highAccuracy = Priority.High

        // The request is rebuilt on each subscription. Success means the device already meets
        // high-accuracy settings, and any failure comes with the flag off.
        return SingleCreate<Pair<Boolean, Exception?>> { disp ->
            val lsBuilder = LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            lsBuilder.setAlwaysShow(true)

            lazyClient.value.checkLocationSettings(lsBuilder.build())
                .addOnSuccessListener { disp.onSuccess(true to null) }
                .addOnFailureListener { disp.onSuccess(false to it) }
        }
    }

    override fun isResolvable(e: Exception): Boolean {
        return e is ResolvableApiException
    }

    override fun getResolutionIntent(e: Exception): IntentSender {
        // A ClassCastException results unless isResolvable returned true for the same exception.
        val ex = e as ResolvableApiException

        return ex.resolution.intentSender
    }
}
