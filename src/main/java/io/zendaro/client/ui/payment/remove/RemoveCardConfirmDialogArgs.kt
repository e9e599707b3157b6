/*
 * Holds the removal dialog's single required argument, a PaymentCard, and converts it to and from
 * a Bundle under the key "card". Both directions must use that same key. Whether the card is
 * stored as a Parcelable or as a Serializable is decided at runtime from the interfaces
 * PaymentCard implements.
 */
package io.zendaro.client.ui.payment.remove

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import io.zendaro.client.data.network.dto.PaymentCard

import java.io.Serializable

data class RemoveCardConfirmDialogArgs(
    val card: PaymentCard
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both is stored as Parcelable. A
        // class implementing neither throws rather than producing a bundle without the card.
        if (Parcelable::class.java.isAssignableFrom(PaymentCard::class.java)) {
            result.putParcelable("card", this.card as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentCard::class.java)) {
            result.putSerializable("card", this.card as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentCard::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoveCardConfirmDialogArgs {
            // The class loader lets the bundle rebuild a PaymentCard that was stored as a
            // Parcelable.
            bundle.setClassLoader(RemoveCardConfirmDialogArgs::class.java.classLoader)
            val __card : PaymentCard?
            if (bundle.containsKey("card")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentCard::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentCard::class.java)) {
                    __card = bundle.get("card") as PaymentCard?
                } else {
                    throw UnsupportedOperationException(PaymentCard::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a null value both throw IllegalArgumentException, so no args
                // object is ever built without a card.
                if (__card == null) {
                    throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return RemoveCardConfirmDialogArgs(__card)
        }
    }
}
