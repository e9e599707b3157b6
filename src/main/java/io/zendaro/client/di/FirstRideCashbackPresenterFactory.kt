/*
 * Creates a FirstRideCashbackPresenter, taking its userSettingsCache, schedulers and
 * resourceProvider from the Koin scope passed to invoke.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.cashback.FirstRideCashbackPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FirstRideCashbackPresenterFactory : Function2<Scope, ParametersHolder, FirstRideCashbackPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): FirstRideCashbackPresenter {
        // As in the other factories, a missing definition for any of these types throws during
        // this call.
        return FirstRideCashbackPresenter(
            userSettingsCache = scope.get(),
            schedulers = scope.get(),
            resourceProvider = scope.get()
        )
    }
}
