/*
 * Serializable request body that carries one MasterpassFingerprint under the JSON key
 * "fingerprint".
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.MasterpassFingerprint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MasterpassAuthRequest(
    @SerialName("fingerprint") val fingerprint: MasterpassFingerprint
) {
    /**
     * Equality, hashing and the string form all depend only on the fingerprint, so two requests
     * with equal fingerprints are interchangeable.
     */
    override fun equals(other: Any?) = this === other || (other is MasterpassAuthRequest &&
            fingerprint == other.fingerprint)
    override fun hashCode(): Int {
        var result = fingerprint.hashCode()
        return result
    }
    override fun toString() = "MasterpassAuthRequest(fingerprint=$fingerprint)"
}
