/*
 * Serializable per-banner state with a mutable counter that starts at zero by default.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@Serializable
data class StartUpHtmlBannerTracker(
    val bannerId: HtmlBannerId,
    var counterSize: Int,
    var counter: Int = 0,
    val notShowAgain: Boolean = false,
)
