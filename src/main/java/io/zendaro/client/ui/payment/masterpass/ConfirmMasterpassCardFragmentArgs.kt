/*
 * Carries the one required card argument between this screen and its callers, writing it into and
 * reading it from a Bundle under the key "card".
 */
package io.zendaro.client.ui.payment.masterpass

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.PaymentCard
import java.io.Serializable

data class ConfirmMasterpassCardFragmentArgs(val card: PaymentCard): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the class at call time. Parcelable is tried first, so a type that is
        // both is stored as Parcelable, and a type that is neither makes the call throw.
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

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmMasterpassCardFragmentArgs {
            // The bundle needs this class loader to unmarshal app-defined Parcelable classes.
            bundle.classLoader = ConfirmMasterpassCardFragmentArgs::class.java.classLoader
            val __card : PaymentCard?
            if (bundle.containsKey("card")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentCard::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentCard::class.java)) {
                    // get returns whichever form was stored, so one cast covers both branches.
                    __card = bundle.get("card") as PaymentCard?
                } else {
                    throw UnsupportedOperationException(PaymentCard::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, so the
                // constructor only ever receives a card.
                if (__card == null) {
                    throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return ConfirmMasterpassCardFragmentArgs(__card)
        }
    }
}
