/*
 * Request body with an is_main flag that defaults to true; @Required keeps the flag encoded even
 * when it has its default value.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MainCardRequest(
    @Required
    @SerialName("is_main")
    val isMain: Boolean = true
)
