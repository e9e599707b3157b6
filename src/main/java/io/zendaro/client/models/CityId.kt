/*
 * Wraps a city identifier string in a serializable inline value class.
 */
package io.zendaro.client.models

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CityId(val value: String)
