/*
 * Shows a dialog with two buttons: one opens the issue report screen and the other opens help, and
 * each click is logged through AppLog first. A Moxy presenter is created for the dialog, but the
 * click handlers call openReportIssue and openHelp on the dialog itself. So these clicks do not go
 * through the presenter's view state or its one-execution commands. Navigation uses
 * postNavigateSafe with an action id on the dialog's nav controller.
 */
package io.zendaro.client.ui.report

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogReportIssueBinding
import io.zendaro.client.common.ext.postNavigateSafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter

class ReportIssueDialog : BaseDialogFragment(), ReportIssueDialogView {

    private val presenter: ReportIssueDialogPresenter by moxyPresenter {
        ReportIssueDialogPresenter()
    }

    /**
     * NONE skips lazy synchronization, so the binding must be first touched from one thread.
     * viewBinding() passes this same instance to the base class.
     */
    private val binding: DialogReportIssueBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogReportIssueBinding.inflate(layoutInflater)
    }

    override fun viewBinding(): ViewBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug("[Modal][Problem] Opened")

        // Submit opens the issue report and the other button the help screen; both actions pop
        // this dialog.
        binding.submitButton.setOnClickListener {
            AppLog.logDebug("[Modal][Problem] Click 'Report' button")
            openReportIssue()
        }
        binding.cancelButton.setOnClickListener {
            AppLog.logDebug("[Modal][Problem] Click 'Talk' button")
            openHelp()
        }
    }

    override fun openReportIssue() {
        AppLog.logDebug("[Main] Open 'Report Issue' screen")
        // Navigates by action id, so the nav graph must define it from this dialog.
        findNavController().postNavigateSafe(R.id.action_reportIssue)
    }

    override fun openHelp() {
        AppLog.logDebug("[Main] Open 'Help' screen")
        findNavController().postNavigateSafe(R.id.action_reportIssue_help)
    }
}
