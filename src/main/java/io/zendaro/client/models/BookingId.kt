/*
 * Kotlin-serializable wrapper that gives a Long booking identifier its own type.
 */
package io.zendaro.client.models

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class BookingId(val value: Long)
