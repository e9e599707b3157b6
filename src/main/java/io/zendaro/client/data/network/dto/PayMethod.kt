package io.zendaro.client.data.network.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the wallet is filled: by card, or by a mobile operator or payment service of the user's country.
 */
@Serializable
@Parcelize
enum class PayMethod : Parcelable {
    @SerialName("credit_card") CARD,
    @SerialName("mts_money") MTS,
    @SerialName("apple_pay") ApplePay,
    @SerialName("google_pay") GooglePay,
    @SerialName("kaspikz") KaspiKz,
    @SerialName("tele2kz") Tele2Kz,
}
