/*
 * Makes a HelpPresenter, looking up its callRepo, userCache, featureFlagManager, schedulers,
 * resourceProvider and analytics in the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.help.HelpPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HelpPresenterFactory : Function2<Scope, ParametersHolder, HelpPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): HelpPresenter {
        // The arguments are bound by name, so they can be reordered freely.
        return HelpPresenter(
            callRepo = scope.get(),
            userCache = scope.get(),
            featureFlagManager = scope.get(),
            schedulers = scope.get(),
            resourceProvider = scope.get(),
            analytics = scope.get()
        )
    }
}
