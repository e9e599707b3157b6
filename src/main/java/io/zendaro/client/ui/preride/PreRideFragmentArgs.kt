/*
 * Holds the single required scooter argument for the pre-ride dialog and converts it to and from a
 * Bundle under the key scooter. toBundle writes it as Parcelable when Scooter implements that,
 * otherwise as Serializable. fromBundle reads either form back, so a bundle built by toBundle
 * round-trips.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Scooter
import java.io.Serializable

data class PreRideFragmentArgs(
    val scooter: Scooter
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Scooter::class.java)) {
            result.putParcelable("scooter", this.scooter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Scooter::class.java)) {
            result.putSerializable("scooter", this.scooter as Serializable)
        } else {
            throw UnsupportedOperationException(
                Scooter::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreRideFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Scooter, an app class, when the
            // value is read.
            bundle.classLoader = PreRideFragmentArgs::class.java.classLoader
            val __key = "scooter"
            val scooter: Scooter?

            if (!bundle.containsKey(__key)) {
                // A bundle without the key fails here. One that holds the key with a null value
                // fails below instead.
                throw IllegalArgumentException("Required argument \"scooter\" is missing and does not have an android:defaultValue")
            }

            if (Parcelable::class.java.isAssignableFrom(Scooter::class.java) ||
                Serializable::class.java.isAssignableFrom(Scooter::class.java)
            ) {
                scooter = bundle.get(__key) as Scooter?
            } else {
                throw UnsupportedOperationException(
                    Scooter::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            if (scooter == null) {
                throw IllegalArgumentException("Argument \"scooter\" is marked as non-null but was passed a null value.")
            }

            return PreRideFragmentArgs(scooter)
        }
    }
}
