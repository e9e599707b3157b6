/*
 * Serializable auth token; newUser and header are excluded from serialization.
 */
package io.zendaro.client.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AuthToken(

    val token: String,
    val type: String,
    @Transient val newUser: Boolean = false
) {

    /**
     * Type "Bearer" and token "abc" give "Bearer abc".
     */
    @Transient
    val header = "$type $token"
}
