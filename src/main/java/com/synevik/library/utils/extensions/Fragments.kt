/*
 * Fragment transaction helpers on a FragmentManager. They add a fragment with animations onto the
 * back stack, show a fragment found by tag or add a new one to the library container, and empty
 * both the fragment list and the back stack. Each transaction is queued with commit() rather than
 * run at once.
 */
package com.synevik.library.utils.extensions

import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synevik.library.R
import com.synevik.library.base.BaseFragment

internal fun FragmentManager.replaceFragment(
    containerId: Int,
    newFragment: Fragment,
    tag: String,
    @AnimRes inAnim: Int,
    @AnimRes outAnim: Int
) {
    val transaction = beginTransaction()
    // The same pair also serves as the pop animations, so going back replays the forward
    // animations.
    transaction.setCustomAnimations(inAnim, outAnim, inAnim, outAnim)
    transaction.addToBackStack(tag)
    // add, not replace, keeps the previous fragment in the container underneath.
    transaction.add(containerId, newFragment, tag)
    transaction.commit()
}

internal fun FragmentManager.showOrAddFragment(
    fragment: BaseFragment,
    tag: String
): Fragment {
    val manager = this
    val transaction = manager.beginTransaction()
    transaction.setCustomAnimations(
        R.anim.hc_fade,
        R.anim.hc_fade,
        R.anim.hc_fade,
        R.anim.hc_fade
    )

    // A back stack entry is recorded in both branches, even when an existing fragment is only
    // shown again.
    transaction.addToBackStack(tag)

    val existedFragment = manager.findFragmentByTag(tag)

    if (existedFragment != null) {
        // Every fragment is hidden, the found one included, and then only the tagged one is shown.
        manager.fragments.forEach { f ->
            transaction.hide(f)
        }

        transaction.show(existedFragment)
    } else {
        transaction.add(R.id.hcFragmentContainer, fragment, tag)
    }

    transaction.commit()

    // Returns the fragment that is actually displayed; the passed fragment is dropped when one
    // with this tag already exists.
    return existedFragment ?: fragment
}

internal fun FragmentManager.clearBackStack() {
    val manager = this
    // removing all fragments in manager
    manager.fragments.forEach {
        // Each fragment is removed in its own transaction.
        val transaction = manager.beginTransaction()
        transaction.remove(it)
        transaction.commit()
    }

    // removing all fragments in backstack
    if (manager.backStackEntryCount > 0) {
        val first = manager.getBackStackEntryAt(0)
        // Popping inclusively to the first entry's id empties the whole back stack.
        manager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
