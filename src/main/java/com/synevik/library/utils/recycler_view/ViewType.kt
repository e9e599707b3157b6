/*
 * Gives an Int view type its own type, usually compiled as plain Int.
 */
package com.synevik.library.utils.recycler_view

import kotlin.jvm.JvmInline

@JvmInline
internal value class ViewType(val viewType: Int)
