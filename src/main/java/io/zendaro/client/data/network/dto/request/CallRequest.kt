/*
 * Request body of a status number and a message; both have defaults, so it builds without
 * arguments.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CallRequest(
    @SerialName("status")
    val status: Int = 1,
    @SerialName("message")
    val message: String = "Call me back"
)
