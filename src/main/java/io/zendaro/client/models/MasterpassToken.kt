/*
 * Distinct String type for a token that serializes and parcels as its text.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@Parcelize
value class MasterpassToken(val value: String) : Parcelable
