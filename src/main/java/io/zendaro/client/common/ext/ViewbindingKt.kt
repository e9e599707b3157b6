/*
 * Builds a ViewBindingProperty to delegate a Fragment property to with by.
 */
package io.zendaro.client.common.ext

import android.view.View

inline fun <reified T> viewBinding(noinline bind: (view: View) -> T) =  ViewBindingProperty(bind)
