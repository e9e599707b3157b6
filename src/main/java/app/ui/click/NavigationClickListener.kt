package app.ui.click

import android.view.View
import com.gapps.library.ui.bottom_dialog.BottomSheetDialogFixed
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.report.ReportIssueFragment

/**
 * Kind 0 dismisses a bottom sheet dialog; any other kind handles the "Up" button of the report screen.
 */
class NavigationClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // For kind 0 the target must be a BottomSheetDialogFixed, or the cast throws
                // ClassCastException.
                val dialog = target as BottomSheetDialogFixed
                dialog.dismiss()
            }
            else -> {
                // Every nonzero kind takes this branch, and the target must be a
                // ReportIssueFragment.
                val fragment: BaseFragment = target as ReportIssueFragment
                AppLog.log("[ReportProblem] Click 'Up' button")
                fragment.navigateUp()
            }
        }
    }
}
