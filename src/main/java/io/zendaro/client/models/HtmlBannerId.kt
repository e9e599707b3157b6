/*
 * Wraps an HTML banner identifier string in an inline class usable with Parcelable and kotlinx
 * serialization.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class HtmlBannerId(val value: String) : Parcelable
