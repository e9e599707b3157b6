/*
 * Serializable photo record from the network, holding an id and an image URL decoded from the
 * "image" key.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.PhotoId

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Photo(
    @SerialName("id")
    val id: PhotoId,
    @SerialName("image")
    val imageUrl: String,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is Photo && this.id == other.id && this.imageUrl == other.imageUrl)
    }

    override fun hashCode(): Int {
        // Mixes both fields' hashes to match equals, which requires both the id and the URL to
        // match.
        return this.id.hashCode() * 31 + this.imageUrl.hashCode()
    }

    override fun toString(): String {
        return "Photo(id=$id, url=$imageUrl)"
    }
}
