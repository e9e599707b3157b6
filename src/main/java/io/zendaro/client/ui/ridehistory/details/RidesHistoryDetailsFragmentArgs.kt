/*
 * Carries the single required navigation argument, the grouped ride, and converts it to and from a
 * Bundle under the key "ride". fromBundle throws IllegalArgumentException when the key is absent
 * or holds null, so a missing argument fails as soon as the arguments are read.
 */
package io.zendaro.client.ui.ridehistory.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.models.GenericRide
import java.io.Serializable

data class RidesHistoryDetailsFragmentArgs(
    val ride: GenericRide
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("ride", ride) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RidesHistoryDetailsFragmentArgs {
            // Uses this class's loader so the parcelled GenericRide can be read back from the
            // bundle.
            bundle.classLoader = RidesHistoryDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("ride")) {
                throw IllegalArgumentException("Required argument \"ride\" is missing and does not have an android:defaultValue")
            }
            // Passes only when GenericRide is Parcelable or Serializable, which are the types a
            // Bundle can carry.
            if (!Parcelable::class.java.isAssignableFrom(GenericRide::class.java) &&
                !Serializable::class.java.isAssignableFrom(GenericRide::class.java)
            ) {
                throw UnsupportedOperationException(
                    GenericRide::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val ride = bundle["ride"] as GenericRide?
                ?: throw IllegalArgumentException("Argument \"ride\" is marked as non-null but was passed a null value.")
            return RidesHistoryDetailsFragmentArgs(ride)
        }
    }
}
