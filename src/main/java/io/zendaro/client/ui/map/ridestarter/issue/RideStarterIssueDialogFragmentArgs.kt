/*
 * Holds the navigation argument mode and converts it to and from a Bundle under the key "mode".
 * fromBundle throws IllegalArgumentException if the key is absent or holds null. Both directions
 * check Parcelable first and then Serializable, and throw UnsupportedOperationException if
 * PreRideIssue is neither.
 */
package io.zendaro.client.ui.map.ridestarter.issue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class RideStarterIssueDialogFragmentArgs(
    val mode: PreRideIssue,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RideStarterIssueDialogFragmentArgs {
            // The bundle needs this class loader to unmarshal a PreRideIssue value.
            bundle.setClassLoader(RideStarterIssueDialogFragmentArgs::class.java.classLoader)

            @Suppress("NAME_SHADOWING")
            val mode: PreRideIssue =
                if (bundle.containsKey("mode")) {
                    if (Parcelable::class.java.isAssignableFrom(PreRideIssue::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreRideIssue::class.java)
                    ) {
                        // bundle.get can return null, and the elvis after the whole if turns a
                        // stored null into an IllegalArgumentException.
                        bundle.get("mode") as PreRideIssue?
                    } else {
                        throw UnsupportedOperationException(PreRideIssue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
                } ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")

            return RideStarterIssueDialogFragmentArgs(mode)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PreRideIssue::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PreRideIssue::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(PreRideIssue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
