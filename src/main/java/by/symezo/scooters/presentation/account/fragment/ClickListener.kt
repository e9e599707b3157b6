/*
 * Turns a click into a call on the EditAccountFragment passed as owner, chosen by a fixed mode.
 * Mode 0 calls its z4; mode 1 calls C1 on its presenter's viewState. Any other mode throws, and an
 * owner of any other type fails the cast.
 */
package by.symezo.scooters.presentation.account.fragment

import android.view.View
import com.synevik.library.jn.a

internal const val REASON_BACK_PRESSED = 0
internal const val REASON_SAVE_CHANGES = 1

internal class ClickListener(private val mode: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            REASON_BACK_PRESSED -> (owner as EditAccountFragment).z4()
            REASON_SAVE_CHANGES -> {
                a.d.e("[EditAccount] Click 'Save' button")
                val ofr = owner as EditAccountFragment
                ofr.presenter.run {
                    viewState.C1()
                }
            }
            else -> throw NullPointerException()
        }
    }

}
