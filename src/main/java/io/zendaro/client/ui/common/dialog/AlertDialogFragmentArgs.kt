/*
 * Packs the dialog mode into a Bundle under the key "mode" and reads it back. toBundle and
 * fromBundle both accept only a mode type that is Parcelable or Serializable, and throw for any
 * other type.
 */
package io.zendaro.client.ui.common.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class AlertDialogFragmentArgs(val mode: AlertDialogMode) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Parcelable is tried first, so a type that is both is stored with putParcelable;
        // otherwise the mode falls through to putSerializable.
        if (Parcelable::class.java.isAssignableFrom(AlertDialogMode::class.java)) {
            bundle.putParcelable("mode", mode as Parcelable)
            return bundle
        }
        if (!Serializable::class.java.isAssignableFrom(AlertDialogMode::class.java)) {
            throw UnsupportedOperationException(
                AlertDialogMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        bundle.putSerializable("mode", mode as Serializable)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertDialogFragmentArgs {
            // Set before reading so the bundle can rebuild the mode's class when it unparcels.
            bundle.classLoader = AlertDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(AlertDialogMode::class.java) &&
                !Serializable::class.java.isAssignableFrom(AlertDialogMode::class.java)
            ) {
                throw UnsupportedOperationException(
                    AlertDialogMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A stored null reaches the elvis and throws, while a value of another type fails the
            // cast instead.
            @Suppress("DEPRECATION")
            val mode = bundle.get("mode") as AlertDialogMode?
                ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            return AlertDialogFragmentArgs(mode)
        }
    }
}
