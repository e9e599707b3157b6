/*
 * Builds a ReportIssuePresenter from its reportRepo, photoManager, gpsProvider, schedulers,
 * resourceProvider and analytics, each resolved from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.report.ReportIssuePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportIssuePresenterFactory : Function2<Scope, ParametersHolder, ReportIssuePresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): ReportIssuePresenter {
        // Because resolution goes by type, all six parameters need distinct types unless they are
        // meant to share one definition.
        return ReportIssuePresenter(
            reportRepo = scope.get(),
            photoManager = scope.get(),
            gpsProvider = scope.get(),
            schedulers = scope.get(),
            resourceProvider = scope.get(),
            analytics = scope.get()
        )
    }
}
