/*
 * Describes navigation from the packages screen. FromPackagesToBuyConfirm pairs the
 * buy-confirmation action id with a bundle that holds the promo template under the "promoTemplate"
 * key.
 */
package io.zendaro.client.ui.promo.packages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.PromoTemplate
import java.io.Serializable

public class PackagesFragmentDirections private constructor() {
    public companion object

    public data class FromPackagesToBuyConfirm(
        public val promoTemplate: PromoTemplate?,
    ) : NavDirections {

        public override val actionId: Int = R.id.from_packages_to_buy_confirm

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the class, not the value, so a null template is still written
                // under the key. Parcelable wins if both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(PromoTemplate::class.java)) {
                    result.putParcelable("promoTemplate", promoTemplate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PromoTemplate::class.java)) {
                    result.putSerializable("promoTemplate", promoTemplate as Serializable?)
                } else {
                    // Thrown on every read of arguments when PromoTemplate supports neither
                    // interface.
                    throw UnsupportedOperationException(PromoTemplate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Only the template feeds the hash, and a null template hashes to 0.
         */
        public override fun hashCode(): Int = promoTemplate?.hashCode() ?: 0
    }
}
