/*
 * Carries the dialog's single required navigation argument, mode, to and from a Bundle under the
 * key "mode". toBundle chooses putParcelable or putSerializable depending on which interface
 * LowWalletBalanceType implements. fromBundle repeats the same type checks before reading the
 * value back, so both sides agree on the storage form.
 */
package io.zendaro.client.ui.map.lowbalance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LowWalletBalanceDialogArgs(val mode: LowWalletBalanceType) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LowWalletBalanceType::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LowWalletBalanceType::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(
                LowWalletBalanceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

	companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LowWalletBalanceDialogArgs {
            // Sets the app's class loader so that an app-defined Parcelable or Serializable value
            // can be unmarshalled.
            bundle.setClassLoader(LowWalletBalanceDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(LowWalletBalanceType::class.java) &&
                !Serializable::class.java.isAssignableFrom(LowWalletBalanceType::class.java)
            ) {
                throw UnsupportedOperationException(
                    LowWalletBalanceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null passes the containsKey check and is rejected
            // here instead.
            val mode = bundle.get("mode") as LowWalletBalanceType?
                ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            return LowWalletBalanceDialogArgs(mode)
        }
	}
}
