/*
 * Dialog view contract for a ride-start issue. Its Moxy strategy annotations decide whether each
 * call is replayed to a reattached view or delivered once.
 */
package io.zendaro.client.ui.map.ridestarter.issue

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RideStarterIssueView : BaseDialogView {
    
    /**
     * Content and button state keep only the latest value, which is reapplied after the view is
     * recreated.
     */
    @AddToEndSingle
    fun setTitle(@StringRes textRes: Int)

    @AddToEndSingle
    fun setMessage(@StringRes messageRes: Int)

    @AddToEndSingle
    fun setTopImage(@DrawableRes imageRes: Int)

    
    @AddToEndSingle
    fun setProceedButtonText(@StringRes textRes: Int)

    @AddToEndSingle
    fun setProceedButtonProgress(inProgress: Boolean)

    
    @OneExecution
    fun showError(message: String)

    
    @OneExecution
    fun openAppSettings()

    @OneExecution
    fun openEnterCardCvv()

    @OneExecution
    fun openLocationSettings()

}
