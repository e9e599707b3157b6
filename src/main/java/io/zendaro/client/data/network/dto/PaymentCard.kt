package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.models.CardStamp
import io.zendaro.client.models.MasterpassToken
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Calendar
import java.util.Locale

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

    /**
     * A Masterpass card not yet linked to the account (no stamp): its CVV must be confirmed first.
     */
    fun requiresConfirmation() = stamp == null

    /**
     * Past its expiry month. A card without an expiry date never expires.
     */
    fun isExpired(): Boolean {
        val year = expYear ?: return false
        val month = expMonth ?: return false
        val now = Calendar.getInstance()
        val fullYear = if (year < 100) 2000 + year else year
        return fullYear * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
    }

    /**
     * The brand named by the server, in any letter case; an unknown one is Unknown.
     */
    fun brand(): Brand = when (brand.lowercase(Locale.US)) {
        "mastercard", "master" -> Brand.Mastercard
        "visa" -> Brand.Visa
        "maestro" -> Brand.Maestro
        "belkart" -> Brand.Belkart
        "mir" -> Brand.Mir
        else -> Brand.Unknown
    }

    /**
     * The brand as shown to the user; an unknown brand shows the server's name in upper case.
     */
    val displayName: String
        get() = when (brand()) {
            Brand.Mastercard -> "Mastercard"
            Brand.Visa -> "VISA"
            Brand.Maestro -> "Maestro"
            Brand.Belkart -> "BELKART"
            Brand.Mir -> "MIR"
            Brand.Unknown -> brand.uppercase(Locale.US)
        }

    /**
     * The order is the order of the brand icons (CardIconMapper).
     */
    enum class Brand { Mastercard, Visa, Maestro, Belkart, Mir, Unknown }

    @Serializable
    @Parcelize
    data class ThreeDSecure(
        @SerialName("redirect_url") val redirectUrl: String,
        @SerialName("return_url") val returnUrl: String,
    ) : Parcelable

    @Serializable
    enum class Provider {
        @SerialName("apple_pay") ApplePay,
        @SerialName("google_pay") GooglePay,
    }
}
