package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synevik.library.base.BaseFragment

class ChildFragmentRunnable(val fragment: BaseFragment, val kind: Int) : Runnable {

    /**
     * Kind 0 reports the fragment's own tag; every other kind reports the tag of the top child
     * fragment, the screen left showing after a pop.
     */
    override fun run() {
        when (kind) {
            0 -> {
                fragment.onTitleChanged(fragment.tag)
            }
            else -> {
                if (fragment.childFragmentManager.backStackEntryCount >= 1) {
                    fragment.childFragmentManager.backStackEntryCount
                }
                // Passes on the tag of a child fragment, or an empty string
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                val fragments: List<Fragment> = childFragmentManager.fragments
                val childFragment: Fragment? = fragments.lastOrNull()
                // The tag is null when there is no child fragment or it was added without a tag.
                val tag = childFragment?.tag
                fragment.onTitleChanged(tag ?: "")
            }
        }
    }
}
