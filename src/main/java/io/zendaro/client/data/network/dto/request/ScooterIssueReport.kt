/*
 * Request body for a scooter problem report, carrying the scooter id, a position, optional photo
 * ids, optional issue keys and a free-text comment.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.PhotoId
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterIssueKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Photos, issues and comment are nullable and have no defaults, so under default Json settings a
 * null is written as an explicit JSON null.
 */
@Serializable
data class ScooterIssueReport(
    @SerialName("unit") val scooterId: ScooterId,
    val lat: Latitude,
    @SerialName("lng") val lon: Longitude,
    @SerialName("photos") val photoIds: List<PhotoId>?,
    @SerialName("issues") val issues: List<ScooterIssueKey>?,
    @SerialName("comment") val comment: String?,
)
