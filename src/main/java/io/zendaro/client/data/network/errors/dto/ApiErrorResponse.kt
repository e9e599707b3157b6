/*
 * Serializable API error body with a message and optional "to_display" text, either of which may
 * be null.
 */
package io.zendaro.client.data.network.errors.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponse(
    val message: String?,
    @SerialName("to_display") val uiMessage: String?
) {
    constructor(message: String?) : this(message, null)
}
