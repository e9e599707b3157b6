package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.models.CardStamp
import io.zendaro.client.models.MasterpassToken
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A card saved for the user (a plain card, a Google Pay card or a Masterpass card).
 */
@Serializable
@Parcelize
data class PaymentCard(
    val stamp: CardStamp? = null,
    val brand: String = "",
    @SerialName("last_4") val last4: String = "",
    @SerialName("exp_month") val expMonth: Int? = null,
    @SerialName("exp_year") val expYear: Int? = null,
    @SerialName("three_d_secure") val threeDSecure: ThreeDSecure? = null,
    @SerialName("is_verified") val isVerified: Boolean = false,
    @SerialName("is_main") val isMain: Boolean = false,
    @SerialName("external_token") val masterpassToken: MasterpassToken? = null,
    @SerialName("cvv_status") val cvvStatus: Int = 0,
    @SerialName("token_provider") val provider: Provider? = null,
) : Parcelable {

    /**
     * Not verified yet (3-D Secure pending): it can't pay.
     */
    fun isInactive() = !isVerified

    @Serializable
    @Parcelize
    data class ThreeDSecure(
        @SerialName("redirect_url") val redirectUrl: String,
        @SerialName("return_url") val returnUrl: String,
    ) : Parcelable

    @Serializable
    enum class Provider {
        @SerialName("google_pay") GooglePay,
        @SerialName("masterpass") Masterpass,
    }
}
