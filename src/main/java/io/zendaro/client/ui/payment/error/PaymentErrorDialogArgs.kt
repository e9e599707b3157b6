/*
 * Holds the dialog's two required navigation arguments and converts them to and from a Bundle
 * under the keys "mode" and "errorMessage". toBundle chooses Parcelable or Serializable storage
 * from the Mode class. fromBundle reads both values back and throws IllegalArgumentException when
 * either is missing or null.
 */
package io.zendaro.client.ui.payment.error

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class PaymentErrorDialogArgs(
    val mode: PaymentErrorPresenter.Mode,
    val errorMessage: String
) : NavArgs {

    @Suppress("CyclomaticComplexMethod", "UNCHECKED_CAST", "DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the Mode class, not on the instance, so every call takes the same
        // branch, and Parcelable is tried before Serializable.
        if (Parcelable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            // Reached only if Mode implements neither interface, in which case no Bundle is
            // returned.
            throw UnsupportedOperationException(
                PaymentErrorPresenter.Mode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.putString("errorMessage", this.errorMessage)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod", "BooleanFunExpression", "BooleanLiteralArgument", "DEPRECATION")
        fun fromBundle(bundle: Bundle): PaymentErrorDialogArgs {
            // Setting the class loader lets the stored mode be unparcelled or deserialized with
            // this app's classes.
            bundle.classLoader = PaymentErrorDialogArgs::class.java.classLoader
            val __mode: PaymentErrorPresenter.Mode
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentErrorPresenter
                        .Mode::class.java) || Serializable::class.java.isAssignableFrom(PaymentErrorPresenter
                    .Mode::class.java)) {
                    // bundle.get reads a value stored either way, and the null check catches a key
                    // that is present but holds null.
                    __mode = bundle.get("mode") as PaymentErrorPresenter.Mode?
                        ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a " +
                                "null value.")
                } else {
                    throw UnsupportedOperationException(
                        PaymentErrorPresenter.Mode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key fails here before errorMessage is looked at. For example, a Bundle
                // holding only errorMessage throws at this point.
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an " +
                        "android:defaultValue")
            }
            val __errorMessage: String?
            if (bundle.containsKey("errorMessage")) {
                // getString also yields null when the key holds a value of another type, so that
                // case throws below too.
                __errorMessage = bundle.getString("errorMessage")
                if (__errorMessage == null) {
                    throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a " +
                            "null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an " +
                        "android:defaultValue")
            }
            // Both values are non-null here, because every other path above throws.
            return PaymentErrorDialogArgs(__mode, __errorMessage)
        }
    }
}
