/*
 * Gives a promo code string its own type, which serializes as the bare string and parcels.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@Parcelize
@JvmInline
value class PromoCode(
    val value: String
) : Parcelable
