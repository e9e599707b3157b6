/*
 * Declares the commands a report-issue presenter sends to its screen. The Moxy annotations decide
 * replay: for AddToEndSingle methods, a view that attaches later gets only the newest call of
 * each. OneExecution methods cover navigation and messages and run once, with no replay.
 */
package io.zendaro.client.ui.report

import androidx.annotation.StringRes
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.ScooterIssue
import io.zendaro.client.models.ScooterIssueKey
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ReportIssueView : MvpView {

    @AddToEndSingle
    fun setPlaceProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun showPlace(place: String)

    @AddToEndSingle
    fun showScooterNumberInput()

    @AddToEndSingle
    fun showPlaceError(error: String?)

    @AddToEndSingle
    fun showScooterNumberError(error: String?)

    @OneExecution
    fun showSuccess(@StringRes msgResId: Int)

    @OneExecution
    fun showError(error: String)

    @AddToEndSingle
    fun showIssues(issues: List<ScooterIssue>)

    @AddToEndSingle
    fun showCheckedIssues(checkedIssues: Collection<ScooterIssueKey>)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    /**
     * The list may hold null entries, which any implementing view has to handle.
     */
    @AddToEndSingle
    fun showPhotos(photos: List<Photo?>)

    @OneExecution
    fun openQrScanner()

    @OneExecution
    fun openTakePhoto()

    @OneExecution
    fun goBackToMap()

    @OneExecution
    fun scrollToTop()

}
