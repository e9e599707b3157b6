/*
 * Presenter with no logic of its own; @InjectViewState has Moxy attach the generated view state.
 */
package io.zendaro.client.ui.report

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ReportIssueDialogPresenter : MvpPresenter<ReportIssueDialogView>()
