/*
 * Creates a RateUsPresenter from six dependencies, including appReviewer and intentRequestService,
 * resolved from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.map.rateus.RateUsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RateUsPresenterFactory : Function2<Scope, ParametersHolder, RateUsPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RateUsPresenter {
        // resourceManager is bound by name to the constructor, but the definition is picked by its
        // type, not by this name.
        return RateUsPresenter(
            appReviewer = scope.get(),
            userCache = scope.get(),
            userStorage = scope.get(),
            intentRequestService = scope.get(),
            appSchedulers = scope.get(),
            resourceManager = scope.get()
        )
    }
}
