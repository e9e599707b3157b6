/*
 * Wraps an insurance type string in an inline class that can be parcelled and serialized.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class InsuranceType(val value: String) : Parcelable
