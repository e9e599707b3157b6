/*
 * Rebuilds the dialog's single required promo argument from a navigation Bundle, failing fast with
 * an exception when it is absent, null or of a type that is neither Parcelable nor Serializable.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Promo
import java.io.Serializable

data class CancelSubscriptionConfirmDialogArgs(
    val promo: Promo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelSubscriptionConfirmDialogArgs {
            // The class loader is set first so the Promo inside the bundle can be unmarshalled
            // with this app's classes.
            bundle.classLoader = CancelSubscriptionConfirmDialogArgs::class.java.classLoader
            if (!bundle.containsKey("promo")) {
                throw IllegalArgumentException("Required argument \"promo\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Promo::class.java) &&
                !Serializable::class.java.isAssignableFrom(Promo::class.java)
            ) {
                throw UnsupportedOperationException(
                    Promo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that exists but holds null gets past the containsKey check above and is
            // rejected here instead.
            val promo = bundle.get("promo") as Promo?
                ?: throw IllegalArgumentException("Argument \"promo\" is marked as non-null but was passed a null value.")
            return CancelSubscriptionConfirmDialogArgs(promo)
        }
    }
}
