/*
 * Wraps a string in its own type, serialized as the bare string.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ScooterIssueKey(val value: String)
