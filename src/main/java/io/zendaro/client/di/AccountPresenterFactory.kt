/*
 * Builds an AccountPresenter by resolving each of its constructor dependencies from whatever Koin
 * scope the caller passes in.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.account.AccountPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountPresenterFactory : Function2<Scope, ParametersHolder, AccountPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): AccountPresenter {
        // Each get() takes its type from the named parameter it fills, so the order of these
        // arguments does not matter.
        return AccountPresenter(
            userCache = scope.get(),
            rideManager = scope.get(),
            newsRepo = scope.get(),
            featureFlagManager = scope.get(),
            formatter = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get()
        )
    }
}
