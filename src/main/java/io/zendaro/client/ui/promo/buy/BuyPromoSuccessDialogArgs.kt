/*
 * Carries the single required Promo argument for the success dialog and converts it to and from a
 * Bundle under the key "promo". Each direction checks at runtime whether Promo is Parcelable or
 * Serializable and stores or reads it that way. Any other type, or a missing or null value,
 * throws.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Promo
import java.io.Serializable

data class BuyPromoSuccessDialogArgs(val promo: Promo) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Promo that implements both interfaces is always stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Promo::class.java)) {
            result.putParcelable("promo", this.promo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Promo::class.java)) {
            result.putSerializable("promo", this.promo as Serializable)
        } else {
            throw UnsupportedOperationException(Promo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyPromoSuccessDialogArgs {
            // The bundle's class loader is set to the app's loader so the stored Promo can be
            // rebuilt when it is read.
            bundle.classLoader = BuyPromoSuccessDialogArgs::class.java.classLoader
            if (!bundle.containsKey("promo")) {
                throw IllegalArgumentException("Required argument \"promo\" is missing and does not have an android:defaultValue")
            }
            val promo: Promo?
            if (Parcelable::class.java.isAssignableFrom(Promo::class.java) ||
                Serializable::class.java.isAssignableFrom(Promo::class.java)
            ) {
                // The untyped get returns the value whether it was stored as a Parcelable or as a
                // Serializable, and the cast keeps null for the check below.
                promo = bundle.get("promo") as Promo?
            } else {
                throw UnsupportedOperationException(
                    "${Promo::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but maps to null is rejected here, while a missing key was
            // already rejected above.
            if (promo == null) {
                throw IllegalArgumentException("Argument \"promo\" is marked as non-null but was passed a null value.")
            }
            return BuyPromoSuccessDialogArgs(promo)
        }
    }
}
