/*
 * Same shape as NavigateToHelpTask but with fromMapToReportIssue; ReportIssueDialog.B posts it to
 * the main looper so a.y gets the controller 100 ms later.
 */
package by.symezo.scooters.presentation.map.dialog;

import androidx.navigation.NavController;

import by.symezo.scooters.R;

import com.synevik.library.c3.a;

public final class NavigateToReportIssueTask implements Runnable {

    public final NavController controller;

    @Override
    public final void run() {
        a.y(controller, R.id.fromMapToReportIssue, null, 2);
    }

    public NavigateToReportIssueTask(NavController controller) {
        this.controller = controller;
    }
}
