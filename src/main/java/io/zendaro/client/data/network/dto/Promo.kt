package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.serialization.InstantParceler
import io.zendaro.client.models.PromoCode
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A promo code the user holds: a certificate, or a bought package or subscription (then kind is set).
 */
@Serializable
@Parcelize
@TypeParceler<Instant?, InstantParceler>
data class Promo(
    val code: PromoCode,
    val type: Type,
    val title: String = "",
    val kind: PromoTemplate.Kind? = null,
    val template: PromoTemplate? = null,
    @SerialName("created_at") val createdAt: Instant? = null,
    @SerialName("expires_at") val expiresAt: Instant? = null,
    @SerialName("free_rides") val freeRideCount: Int = 0,
    @SerialName("remaining_rides") val remainingRides: Int = 0,
    @SerialName("free_pause_seconds") val freePauseSeconds: Int? = null,
    val percent: Int = 0,
    @SerialName("usage_count") val usageCount: Int = 0,
    @SerialName("usage_limit") val usageLimit: Int = 0,
    @SerialName("auto_prolongation") val autoProlongation: Boolean = false,
    val cancelled: Boolean = false,
    @SerialName("is_visible") val isVisible: Boolean = true,
    @SerialName("is_read") val isRead: Boolean = false,
    @SerialName("next_pay_at") val nextPayAt: Instant? = null,
    @SerialName("has_free_prolong") val hasFreeProlong: Boolean = false,
    @SerialName("free_prolongs") val freeProlongs: Int = 0,
    @SerialName("minutes_left") val minutesLeft: Int = 0,
) : Parcelable {

    val isActive: Boolean get() = !cancelled

    /**
     * Usable now: not cancelled and not expired.
     */
    fun isValidAt(time: TimeFacade): Boolean = isActive && (expiresAt == null || expiresAt > time.now())

    /**
     * Running now: not expired and, when it has a usage limit, not used up.
     */
    fun isActive(time: TimeFacade): Boolean =
        (expiresAt == null || expiresAt > time.now()) && (usageLimit <= 0 || usageCount < usageLimit)

    /**
     * Declaration order matters: the tariff reads ordinal 0 as a discounted start, 1 and 2 as a free
     * one (RideTariffCache).
     */
    @Serializable
    enum class Type {
        @SerialName("2") Discount,
        @SerialName("5") FreeRides,
        @SerialName("10") FreeUnlocks,
    }
}
