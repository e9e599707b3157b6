/*
 * Moves the dialog's single required argument, the rate step, to and from a Bundle under the key
 * "step". toBundle stores it as Parcelable if RateStep implements that, and otherwise as
 * Serializable, which covers enum constants. fromBundle reads it back. It rejects a bundle without
 * the key, a null value, and a step type that is neither Parcelable nor Serializable.
 */
package io.zendaro.client.ui.map.rateus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class RateUsDialogArgs(val step: RateUsPresenter.RateStep) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java)) {
            result.putParcelable("step", this.step as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java)) {
            result.putSerializable("step", this.step as Serializable)
        } else {
            throw UnsupportedOperationException(RateUsPresenter.RateStep::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RateUsDialogArgs {
            // Sets the class loader so the stored step can be restored with this app's classes.
            bundle.setClassLoader(RateUsDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("step")) {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java) &&
                !Serializable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java)) {
                throw UnsupportedOperationException(RateUsPresenter.RateStep::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null is rejected here rather than producing a null
            // step.
            val step = bundle.get("step") as RateUsPresenter.RateStep?
                ?: throw IllegalArgumentException("Argument \"step\" is marked as non-null but was passed a null value.")
            return RateUsDialogArgs(step)
        }
    }
}
