/*
 * Holds the payment-success dialog's navigation arguments: a required mode and an optional
 * topUpValue, stored in a Bundle under the keys "mode" and "topUpValue". fromBundle rejects a
 * missing or null mode, while an absent topUpValue becomes null.
 */
package io.zendaro.client.ui.payment.success

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter.Mode
import java.io.Serializable

data class PaymentSuccessDialogArgs(
    val mode: PaymentSuccessPresenter.Mode,
    val topUpValue: TopUpValue? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentSuccessDialogArgs {
            // Setting the class loader lets the Bundle rebuild Mode and TopUpValue instances of
            // app classes when it is unparcelled.
            bundle.classLoader = PaymentSuccessDialogArgs::class.java.classLoader
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // An enum Mode passes this check because Kotlin enums implement Serializable.
            if (!Parcelable::class.java.isAssignableFrom(Mode::class.java)
                && !Serializable::class.java.isAssignableFrom(Mode::class.java)
            ) {
                throw UnsupportedOperationException(Mode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val mode = bundle["mode"] as Mode? ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")

            return PaymentSuccessDialogArgs(
                mode = mode,
                topUpValue = bundle.takeIf { it.containsKey("topUpValue") }
                    ?.let {
                        if (Parcelable::class.java.isAssignableFrom(TopUpValue::class.java)
                            || Serializable::class.java.isAssignableFrom(TopUpValue::class.java)
                        ) {
                            bundle["topUpValue"] as TopUpValue?
                        } else {
                            throw UnsupportedOperationException(TopUpValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
            )
        }

    }

    /**
     * Chooses putParcelable or putSerializable from each argument's declared type, so fromBundle
     * can read both back under the same keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Mode::class.java)) {
            result.putParcelable("mode", mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Mode::class.java)) {
            result.putSerializable("mode", mode as Serializable)
        } else {
            throw UnsupportedOperationException(Mode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // topUpValue may be null; it is still written under its key, so fromBundle finds the key
        // present and returns null.
        if (Parcelable::class.java.isAssignableFrom(TopUpValue::class.java)) {
            result.putParcelable("topUpValue", topUpValue)
        } else if (Serializable::class.java.isAssignableFrom(TopUpValue::class.java)) {
            result.putSerializable("topUpValue", topUpValue as Serializable?)
        }
        return result
    }

}
