/*
 * Stateless singleton dismiss listener that ignores which dialog closed and hands one fixed
 * resume-ride message to a.d.e.
 */
package by.symezo.scooters.presentation.map.fragment

import android.content.DialogInterface

import com.synevik.library.jn.a

object ConfirmResumeRideDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        a.d.e("[Modal][ConfirmResumeRide] Dismissed")
    }
}
