package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synevik.library.base.BaseFragment

class ChildFragmentRunnable(val fragment: BaseFragment, val kind: Int) : Runnable {

    /**
     * Kind 0 runs the first branch; every other kind reports the tag of a child fragment.
     */
    override fun run() {
        when (kind) {
            0 -> {
                fragment.c.h(fragment.S7())
            }
            else -> {
                if (fragment.childFragmentManager.I() >= 1) {
                    fragment.childFragmentManager.I()
                }
                // Passes on the tag of a child fragment, or an empty string
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                val fragments: List<Fragment> = childFragmentManager.fragments
                val childFragment: Fragment? = fragments.G()
                // The tag is null when G returns no fragment or the fragment was added without a
                // tag.
                val tag = childFragment?.tag
                fragment.P7(tag ?: "")
            }
        }
    }
}
