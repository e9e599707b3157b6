/*
 * An offer as the server lists it: a price kept as BigDecimal through BigDecimalSerializer, a term
 * in days, a ride count and, for subscriptions, periods and prolongation. It is Parcelable, so it
 * can be put into a Bundle or an Intent.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.models.PromoTemplateId
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Something the user can buy: a package of rides or a subscription.
 */
@Serializable
@Parcelize
data class PromoTemplate(
    val id: PromoTemplateId,
    val kind: Kind,
    val name: String,
    val description: String = "",
    @Serializable(BigDecimalSerializer::class) val price: BigDecimal,
    val currency: String = "",
    @SerialName("duration_days") val durationDays: Int = 0,
    @SerialName("free_rides") val freeRides: Int = 0,
    val type: Promo.Type? = null,
    @SerialName("total_periods") val totalPeriods: Int? = null,
    @SerialName("prolong_available") val prolongAvailable: Boolean = false,
) : Parcelable {

    /**
     * Kind has no default value and no empty-string entry, so with default Json settings a
     * template whose kind is neither of these two fails to decode.
     */
    @Serializable
    enum class Kind {
        /**
         * Promo.kind also uses these values to tell a bought package from a subscription.
         */
        @SerialName("package") Package,
        @SerialName("subscription") Subscription,
    }
}
