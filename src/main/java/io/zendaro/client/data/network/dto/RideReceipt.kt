/*
 * Holds a receipt decoded from JSON: its creation time parsed from ISO-8601 text into an Instant,
 * plus a link string.
 */
package io.zendaro.client.data.network.dto

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike RideOrder, this class is not Parcelable, so it cannot be put in a Bundle as is.
 */
@Serializable
data class RideReceipt(
    @SerialName("created_at")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateTime: Instant,
    @SerialName("cheque_link") val link: String
)
