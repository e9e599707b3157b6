/*
 * Returns a fresh ReportIssueDialogPresenter on each call; its constructor takes no arguments, so
 * nothing is resolved from the Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.report.ReportIssueDialogPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportIssueDialogPresenterFactory : Function2<Scope, ParametersHolder, ReportIssueDialogPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): ReportIssueDialogPresenter {
        return ReportIssueDialogPresenter()
    }
}
