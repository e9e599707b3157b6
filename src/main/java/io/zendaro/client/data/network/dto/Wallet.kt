/*
 * Holds an account's money state decoded from JSON, with each amount read through
 * BigDecimalSerializer into an exact BigDecimal, and can be passed between Android components as a
 * Parcelable.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Wallet(
    @SerialName("balance")
    @Serializable(with = BigDecimalSerializer::class)
    val balance: BigDecimal,
    @SerialName("bonus")
    @Serializable(with = BigDecimalSerializer::class)
    val bonus: BigDecimal,
    @SerialName("auto_reload")
    val autoReload: Boolean,
    @SerialName("auto_reload_amount")
    @Serializable(with = BigDecimalSerializer::class)
    val autoReloadAmount: BigDecimal,
    @SerialName("payment_method")
    val payMethod: PayMethod = PayMethod.CARD,
) : Parcelable {
    /**
     * Cash plus bonus, e.g. balance 10.50 and bonus 2.00 give 12.50 with no rounding.
     */
    val totalBalance: BigDecimal get() = balance + bonus

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    companion object {
        /**
         * Every amount zero, auto reload off, card payment.
         */
        val empty = Wallet(
            balance = BigDecimal.ZERO,
            bonus = BigDecimal.ZERO,
            autoReload = false,
            autoReloadAmount = BigDecimal.ZERO,
            payMethod = PayMethod.CARD
        )
    }

}
