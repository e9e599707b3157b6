/*
 * Screen commands. Progress visibility is kept and re-applied to a re-attached view, and each
 * other command runs only once.
 */
package io.zendaro.client.ui.photo

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PhotoPreviewView : MvpView {
  @AddToEndSingle
  fun progressVisible(visible: Boolean)
  @OneExecution
  fun showError(message: String)
  @OneExecution
  fun goBack()
  @OneExecution
  fun openReportIssue()
  @OneExecution
  fun openMap()
}
