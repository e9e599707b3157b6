/*
 * Carries the two required navigation arguments of the confirmation screen, mode and phone, to and
 * from a Bundle. toBundle writes them under the keys "mode" and "phone", and fromBundle reads the
 * same keys back, so the keys must stay in step. For each value, a runtime class check picks
 * Parcelable first, then Serializable, and throws if the type is neither. On reading, a missing
 * key or a stored null is rejected, because neither argument has a default.
 */
package io.zendaro.client.ui.login.confirm

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Phone
import java.io.Serializable

data class PhoneConfirmFragmentArgs(
    val mode: PhoneConfirmPresenter.Mode,
    val phone: Phone
) : NavArgs {
    /**
     * The casts are reached only after isAssignableFrom has confirmed the type, so the compiler's
     * warning is silenced.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Decides by the declared class, not by the value: a Mode implementing Parcelable is
        // parcelled, otherwise an enum or other Serializable Mode is serialized.
        if (Parcelable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(PhoneConfirmPresenter.Mode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Phone::class.java)) {
            result.putParcelable("phone", this.phone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Phone::class.java)) {
            result.putSerializable("phone", this.phone as Serializable)
        } else {
            throw UnsupportedOperationException(Phone::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneConfirmFragmentArgs {
            // Without the app's class loader, the bundle could not rebuild app classes such as
            // Phone when it unparcels them.
            bundle.setClassLoader(PhoneConfirmFragmentArgs::class.java.classLoader)
            val mode : io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter.Mode?
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
                    // bundle.get returns whatever was stored; a value of another type fails here
                    // with ClassCastException.
                    mode = bundle.get("mode") as PhoneConfirmPresenter.Mode?
                } else {
                    throw UnsupportedOperationException(PhoneConfirmPresenter.Mode::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is always an error here, since no default exists to fall back on.
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            val phone : io.zendaro.client.data.network.dto.Phone?
            if (bundle.containsKey("phone")) {
                if (Parcelable::class.java.isAssignableFrom(Phone::class.java) ||
                        Serializable::class.java.isAssignableFrom(Phone::class.java)) {
                    phone = bundle.get("phone") as Phone?
                } else {
                    throw UnsupportedOperationException(Phone::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // Both values are smart-cast to non-null after the checks above.
            return PhoneConfirmFragmentArgs(mode, phone)
        }
    }
}
