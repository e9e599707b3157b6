/*
 * Handles the two buttons of the report-issue dialog. choice 0 logs a Report click and opens the
 * issue report, and any other value logs a Talk click and opens the chat. Both paths first get the
 * presenter through the dialog's delegated property and tell its view state to close the dialog.
 */
package io.zendaro.client.ui.report;

import android.view.View;

import io.zendaro.client.common.log.AppLog;

import moxy.MvpPresenter;

public final class ReportIssueDialogClickListener implements View.OnClickListener {
	public final int choice;

	public ReportIssueDialogClickListener(ReportIssueDialog dialog, int choice) {
		this.choice = choice;
		this.dialog = dialog;
	}

	public final ReportIssueDialog dialog;

	@Override
	public final void onClick(View view) {
		switch(choice) {
			case 0: {
				AppLog.log("[Modal][Problem] Click 'Report' button");
				// The presenter is read through the first delegated property on each click, and
				// close is sent before the open call so the dialog is dismissed before the next
				// screen opens.
				MvpPresenter presenter = (ReportIssueDialogPresenter) dialog.presenterDelegate.getValue(dialog, ReportIssueDialog.$$delegatedProperties[0]);
				((ReportIssueDialogView) presenter.getViewState()).close();
				((ReportIssueDialogView) presenter.getViewState()).openReportIssue();
				break;
			}
			default: {
				AppLog.log("[Modal][Problem] Click 'Talk' button");
				MvpPresenter presenter = (ReportIssueDialogPresenter) dialog.presenterDelegate.getValue(dialog, ReportIssueDialog.$$delegatedProperties[0]);
				((ReportIssueDialogView) presenter.getViewState()).close();
				((ReportIssueDialogView) presenter.getViewState()).openChat();
				break;
			}
		}
	}
}
