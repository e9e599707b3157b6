/*
 * Builds a RideSummaryPresenter from nine dependencies, including rideCache, rideManager and
 * rideOrderManager, each resolved from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.map.ridesummary.RideSummaryPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RideSummaryPresenterFactory : Function2<Scope, ParametersHolder, RideSummaryPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RideSummaryPresenter {
        // Adding a constructor parameter means adding a named get() here and a matching definition
        // that Koin can reach from this scope.
        return RideSummaryPresenter(
            rideCache = scope.get(),
            rideManager = scope.get(),
            rideOrderManager = scope.get(),
            userStorage = scope.get(),
            analytics = scope.get(),
            formatter = scope.get(),
            timeFacade = scope.get(),
            appSchedulers = scope.get(),
            resourceProvider = scope.get()
        )
    }
}
