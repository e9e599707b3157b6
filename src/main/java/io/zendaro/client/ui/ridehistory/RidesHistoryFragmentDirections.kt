/*
 * Describes the navigation action from ride history to ride details. It packs the ride into a
 * Bundle under the key "ride".
 */
package io.zendaro.client.ui.ridehistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.models.GenericRide
import java.io.Serializable

/**
 * The private constructor prevents instances, so only the nested direction classes are used.
 */
class RidesHistoryFragmentDirections private constructor() {
  data class FromRideHistoryToDetails(val ride: GenericRide) : NavDirections {
    override val actionId: Int = R.id.from_ride_history_to_details

    override val arguments: Bundle get() {
      val result = Bundle()
      // This runtime check puts the ride as a Parcelable if possible, falls back to Serializable,
      // and throws otherwise. The throw happens only when arguments is read.
      if (Parcelable::class.java.isAssignableFrom(GenericRide::class.java)) {
        result.putParcelable("ride", this.ride as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GenericRide::class.java)) {
        result.putSerializable("ride", this.ride as Serializable)
      } else {
        throw UnsupportedOperationException(GenericRide::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
  }
}
