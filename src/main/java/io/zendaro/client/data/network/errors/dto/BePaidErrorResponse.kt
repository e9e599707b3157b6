/*
 * Decodes an error body whose required message sits inside a nested "response" object; decoding
 * fails if either field is missing.
 */
package io.zendaro.client.data.network.errors.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BePaidErrorResponse(
    @SerialName("response") val bePaidError: BePaidError
) {

    @Serializable
    data class BePaidError(
        val message: String
    )
}
