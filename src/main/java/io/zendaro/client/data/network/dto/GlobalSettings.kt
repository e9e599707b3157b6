/*
 * Deserializes global settings, mapping the android_app_min_version JSON key to minAppVersion.
 */
package io.zendaro.client.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GlobalSettings(
    @SerialName("android_app_min_version") val minAppVersion: String,
)
