/*
 * Serializable and Parcelable wrapper that gives a String bill id its own type.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@Parcelize
value class BillId(val value: String) : Parcelable
