/*
 * Holds remote settings with defaults, so decoding JSON that lacks a key, such as the refresh
 * interval, yields 30 seconds.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

import io.zendaro.client.data.network.dto.HtmlBanner

@Serializable
data class RemoteConfig(
    val scootersRefreshIntervalSec: Int = 30,
    val startUpBanners: List<HtmlBanner> = emptyList(),
    val paymentBanners: List<HtmlBanner> = emptyList(),
    val performanceMonitorEnabled: Boolean = true,
)
