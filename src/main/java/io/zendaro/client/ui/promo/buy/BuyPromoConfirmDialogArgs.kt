/*
 * Holds the promo template argument for the confirm dialog and converts it to and from a Bundle
 * under the key "promoTemplate". toBundle picks putParcelable or putSerializable by checking at
 * run time which interface PromoTemplate implements. fromBundle checks that the key is present,
 * that the type is supported and that the value is non-null before building the args.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.PromoTemplate
import java.io.Serializable

data class BuyPromoConfirmDialogArgs(
    val promoTemplate: PromoTemplate
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PromoTemplate::class.java)) {
            result.putParcelable("promoTemplate", this.promoTemplate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromoTemplate::class.java)) {
            result.putSerializable("promoTemplate", this.promoTemplate as Serializable)
        } else {
            // The check is on the class, not the instance, so the outcome is the same for every
            // template.
            throw UnsupportedOperationException(PromoTemplate::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyPromoConfirmDialogArgs {
            // The class loader lets the bundle unmarshal app classes such as PromoTemplate.
            bundle.setClassLoader(BuyPromoConfirmDialogArgs::class.java.classLoader)
            val __promoTemplate : PromoTemplate?
            if (bundle.containsKey("promoTemplate")) {
                if (Parcelable::class.java.isAssignableFrom(PromoTemplate::class.java) ||
                        Serializable::class.java.isAssignableFrom(PromoTemplate::class.java)) {
                    // The value is read back untyped and cast; a stored null passes the nullable
                    // cast and is rejected just below.
                    __promoTemplate = bundle.get("promoTemplate") as PromoTemplate?
                    if (__promoTemplate == null) {
                        throw IllegalArgumentException("Argument \"promoTemplate\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PromoTemplate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key always fails, because this argument has no default.
                throw IllegalArgumentException("Required argument \"promoTemplate\" is missing and does not have an android:defaultValue")
            }
            return BuyPromoConfirmDialogArgs(__promoTemplate)
        }
    }
}
