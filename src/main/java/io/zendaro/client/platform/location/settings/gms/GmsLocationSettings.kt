/*
 * Asks Google Play services whether the device's location settings satisfy a high-accuracy
 * request, and turns the task's outcome into a Single of a flag plus the failure, if any. When
 * that failure is resolvable, getResolutionIntent returns the IntentSender that opens the system
 * settings dialog, so callers check isResolvable first.
 */
package io.zendaro.client.platform.location.settings.gms

import android.content.Context
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.settings.LocationSettings
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleCreate

/**
 * Each failure from the settings check, resolvable or not, reaches the subscriber with the flag off.
 * Callers then use isResolvable to tell the cases apart.
 */
class GmsLocationSettings(val context: Context) : LocationSettings {

    override fun checkSettings(): Single<Pair<Boolean, Exception?>> {
        val highAccuracy = Priority.High

        // Nothing runs until subscription, and each subscriber builds a new request and settings
        // client. Neither listener calls onError, so the Single only ever succeeds.
        return SingleCreate<Pair<Boolean, Exception?>> { disp ->
            val lsBuilder = LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            lsBuilder.setAlwaysShow(true)

            LocationServices.getSettingsClient(context)
                .checkLocationSettings(lsBuilder.build())
                .addOnSuccessListener { disp.onSuccess(true to null) }
                .addOnFailureListener { disp.onSuccess(false to it) }
        }
    }

    override fun isResolvable(e: Exception): Boolean {
        return e is ResolvableApiException
    }

    override fun getResolutionIntent(e: Exception): IntentSender {
        // Throws ClassCastException for any other exception type.
        val ex = e as ResolvableApiException
        return ex.resolution.intentSender
    }
}
