/*
 * Carries a list of network Ride objects as a Parcelable data class, so it can be passed in
 * Android bundles.
 */
package io.zendaro.client.models

import android.os.Parcelable
import io.zendaro.client.data.network.dto.Ride
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenericRide(val rides: List<Ride>) : Parcelable {

    init {
        rides.isEmpty()
    }
}
