package io.zendaro.client.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

val Fragment.viewLifecycleOwner: LifecycleOwner get() {
    // Members win over extensions, so this resolves to Fragment's own property and does not
    // recurse.
    return viewLifecycleOwner
}

/**
 * The lifecycle of [fragment]'s current view; subscriptions tied to it end with the view.
 */
fun viewLifecycleOwnerOf(fragment: Fragment): LifecycleOwner = fragment.viewLifecycleOwner

@JvmName("viewLifecycleOwnerOfThis")
fun Fragment.viewLifecycleOwnerOf(): LifecycleOwner = viewLifecycleOwnerOf(this)
