/*
 * Wraps an Int that lint expects to be an id resource.
 */
package io.zendaro.client.models

import androidx.annotation.IdRes
import kotlin.jvm.JvmInline

@JvmInline
value class ScreenId(@IdRes val value: Int)
