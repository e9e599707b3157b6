/*
 * Wraps a version string in a distinct type that kotlinx serialization and Parcelable both carry.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
@Parcelize
value class ScooterVersion(val value: String) : Parcelable
