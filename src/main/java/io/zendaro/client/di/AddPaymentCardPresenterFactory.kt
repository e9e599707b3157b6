/*
 * Creates an AddPaymentCardPresenter whose eight dependencies are each looked up by type in the
 * given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.payment.add.AddPaymentCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Function2<Scope, ParametersHolder, T> is the same type as Koin's definition lambda
 * Scope.(ParametersHolder) -> T, so a factory block can call it with its own scope and parameters.
 */
class AddPaymentCardPresenterFactory : Function2<Scope, ParametersHolder, AddPaymentCardPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): AddPaymentCardPresenter {
        return AddPaymentCardPresenter(
            userCache = scope.get(),
            paymentCardCache = scope.get(),
            featureFlags = scope.get(),
            googlePayManager = scope.get(),
            analytics = scope.get(),
            schedulers = scope.get(),
            resources = scope.get(),
            time = scope.get()
        )
    }
}
