/*
 * Serializable group ride: one identifier plus the rides it contains.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.GroupRideId
import kotlinx.serialization.Serializable

@Serializable
data class GroupRide(
    val id: GroupRideId,
    val rides: List<Ride>
)
