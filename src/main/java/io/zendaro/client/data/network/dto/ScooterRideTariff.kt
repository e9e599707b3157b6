/*
 * Holds a ride tariff read from JSON: a starting charge plus per-minute rates for riding and for
 * pauses, optionally tied to one scooter type and version, with each price decoded into BigDecimal
 * through BigDecimalSerializer.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.models.ScooterVersion
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type and version become null when unit_type or unit_version is absent, but initial, minute and
 * pause have no defaults, so decoding fails if any of them is missing.
 */
@Serializable
data class ScooterRideTariff(
    @SerialName("unit_type")
    val scooterType: Scooter.Type? = null,
    @SerialName("unit_version")
    val scooterVersion: ScooterVersion? = null,
    @SerialName("initial")
    @Serializable(BigDecimalSerializer::class)
    val initial: BigDecimal,
    @SerialName("minute")
    @Serializable(BigDecimalSerializer::class)
    val perMinute: BigDecimal,
    @SerialName("pause")
    @Serializable(BigDecimalSerializer::class)
    val perMinuteOnPause: BigDecimal
) {
    // Empty tariff: no scooter type or version, all prices zero.
    constructor() : this(null, null, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
}
