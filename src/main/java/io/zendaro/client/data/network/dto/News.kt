/*
 * A news item or promotion as the server sends it. Fields with defaults may be missing from the
 * JSON. Type is both the value read from JSON and the value sent as a query parameter.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.NewsId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class News(
    val id: NewsId,
    val type: Type,
    @SerialName("is_new") val isNew: Boolean = false,
    val title: String,
    @SerialName("short_description") val shortDescription: String = "",
    @SerialName("full_description") val fullDescription: String = "",
    @SerialName("image") val imageUrl: String? = null,
    @SerialName("thumbnail") val thumbnailUrl: String? = null,
    @SerialName("deep_link") val deepLink: String? = null,
    val url: String? = null,
) {
    /**
     * Sent as the "type" query value.
     */
    @Serializable
    enum class Type(val key: String) {
        /**
         * The SerialName and the key are kept equal, so the type parsed for an item matches the
         * query value sent for it.
         */
        @SerialName("general") News("general"),
        @SerialName("promotion") Promotion("promotion");

        override fun toString() = key

        companion object {
            /**
             * Every type, in declaration order: News, then Promotion.
             */
            val all = entries
        }
    }
}
