package io.zendaro.client.data.network.websocket.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A message the server pushes over the websocket: what changed and the changed object.
 */
@Serializable
data class WebSocketMessage(
    val action: Action,
    val payload: JsonElement,
) {
    @Serializable
    enum class Action {
        @SerialName("connect") Connect,
        @SerialName("error") Error,
        @SerialName("add_unit") AddScooter,
        @SerialName("update_unit") UpdateScooter,
        @SerialName("remove_unit") RemoveScooter,
        @SerialName("update_ride_tariff") UpdateRideTariff,
    }
}
