/*
 * Base dialog fragment whose view is the subclass's binding root and whose close() dismisses it
 * after a debug log. onStart stretches the dialog window to full screen only when isRulesDialog()
 * is true, and by default that check is whether the instance is a GroupRideRulesDialog.
 */
package io.zendaro.client.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.mvp.BaseDialogView
import io.zendaro.client.ui.map.rules.GroupRideRulesDialog
import moxy.MvpAppCompatDialogFragment

abstract class BaseDialogFragment : MvpAppCompatDialogFragment(), BaseDialogView {
    abstract fun viewBinding(): ViewBinding
    protected val logTag by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag // Create eagerly
    }

    final override fun onDismiss(dialog: DialogInterface) {
        logTag
        super.onDismiss(dialog)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logTag
        return viewBinding().root
    }

    final override fun onStart() {
        super.onStart()
        if (isRulesDialog()) {
            // Done in onStart because the dialog and its window exist by then; the safe calls skip
            // this when the fragment shows no dialog.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    open fun isRulesDialog() = this is GroupRideRulesDialog

    override fun close() {
        AppLog.logDebug("[BaseDialog] Dismiss")
        dismiss()
    }
}
