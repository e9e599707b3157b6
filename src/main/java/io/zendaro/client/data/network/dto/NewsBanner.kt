/*
 * Holds a banner's texts, images and raw link. The link is parsed into a DeepLink each time
 * deepLink is read. Screen names the place in the app a banner is requested for.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.platform.DeepLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A banner the server places on one screen of the app.
 */
@Serializable
data class NewsBanner(
    val id: Long,
    val title: String,
    @SerialName("short_description") val shortDescription: String = "",
    @SerialName("full_description") val fullDescription: String = "",
    @SerialName("image") val imageUrl: String? = null,
    @SerialName("thumbnail") val thumbnailUrl: String? = null,
    @SerialName("deep_link") val link: String? = null,
) {
    /**
     * Not stored: DeepLink.fromString parses the raw link again on every read, and a null link is
     * passed to it as it is.
     */
    val deepLink: DeepLink? get() = DeepLink.fromString(link)

    /**
     * Sent as the "place_in_app" query value.
     */
    @Serializable
    enum class Screen(private val value: String) {
        @SerialName("account") Account("account"),
        @SerialName("payment") Payment("payment"),
        @SerialName("certificates") Certificates("certificates"),
        @SerialName("news/promo") PromoNews("news/promo");

        // Returns the same text as the SerialName, so a Screen put in a query reads, for example,
        // news/promo.
        override fun toString() = value
    }
}
