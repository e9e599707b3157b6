/*
 * Distinct String type for a fingerprint, serialized as the bare string.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class MasterpassFingerprint(val value: String)
