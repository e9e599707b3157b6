/*
 * Reads the dialog's single required navigation argument, a Scooter, from a Bundle.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Scooter
import java.io.Serializable

data class PreRideWarningFragmentArgs(
  val scooter: Scooter
) : NavArgs {
  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): PreRideWarningFragmentArgs {
      // Sets the class loader so the Scooter value in the bundle can be unmarshalled.
      bundle.setClassLoader(PreRideWarningFragmentArgs::class.java.classLoader)
      // Each failing case throws rather than returning: a missing "scooter" key or a null value
      // gives IllegalArgumentException, and a Scooter type that is neither Parcelable nor
      // Serializable gives UnsupportedOperationException.
      val __scooter : Scooter?
      if (bundle.containsKey("scooter")) {
        if (Parcelable::class.java.isAssignableFrom(Scooter::class.java) ||
            Serializable::class.java.isAssignableFrom(Scooter::class.java)) {
          __scooter = bundle.get("scooter") as Scooter?
        } else {
          throw UnsupportedOperationException(Scooter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__scooter == null) {
          throw IllegalArgumentException("Argument \"scooter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scooter\" is missing and does not have an android:defaultValue")
      }
      return PreRideWarningFragmentArgs(__scooter)
    }
  }
}
