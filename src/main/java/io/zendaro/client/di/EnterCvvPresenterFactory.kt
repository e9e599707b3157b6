/*
 * Produces an EnterCvvPresenter whose paymentCardCache, schedulers and resourceProvider come from
 * the Koin scope argument.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.common.dialog.EnterCvvPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnterCvvPresenterFactory : Function2<Scope, ParametersHolder, EnterCvvPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): EnterCvvPresenter {
        // The dependencies are resolved again on every call, and a separate presenter is built
        // each time.
        return EnterCvvPresenter(
            paymentCardCache = scope.get(),
            schedulers = scope.get(),
            resourceProvider = scope.get()
        )
    }
}
