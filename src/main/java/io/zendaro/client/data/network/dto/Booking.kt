/*
 * Serializable booking pairing an id with the scooter from serialized field unit and its start_at
 * and expire_at instants.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.BookingId
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Booking(
    @SerialName("id") val id: BookingId,
    @SerialName("unit") val scooter: Scooter,
    @SerialName("start_at") val startAt: Instant,
    @SerialName("expire_at") val expireAt: Instant
)
