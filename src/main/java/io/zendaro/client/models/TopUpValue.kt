/*
 * Parcelable top-up amounts: a price and a bonus, both in the given currency.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class TopUpValue(
        val price: BigDecimal,
        val bonus: BigDecimal,
        val currency: String
) : Parcelable
