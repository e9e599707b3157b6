/*
 * Serializable and Parcelable wrapper that gives a String card stamp its own type.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@Parcelize
value class CardStamp(val value: String) : Parcelable
