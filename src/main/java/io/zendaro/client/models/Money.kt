/*
 * Pairs an exact BigDecimal amount with a currency string, parcelable between components.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class Money(val value: BigDecimal, val currency: String) : Parcelable
