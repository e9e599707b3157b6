/*
 * Typed Long identifier for parkings, serialized as the bare number.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ParkingId(val value: Long)
