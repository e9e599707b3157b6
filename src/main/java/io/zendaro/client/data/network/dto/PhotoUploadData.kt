/*
 * Serializable record of a URL and a JsonObject of fields, compared, hashed and printed by both
 * values.
 */
package io.zendaro.client.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class PhotoUploadData(
    val url: String,
    val fields: JsonObject,
) {
    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares.
        return this.url.hashCode() * 31 + fields.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PhotoUploadData) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        // JsonObject compares its entries by content, so two separately decoded but identical
        // field maps count as equal.
        if (this.fields != other.fields) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "PhotoUploadData(url=$url, fields=$fields)"
    }

}
