/*
 * Builds a ConfirmMasterpassCardPresenter from five dependencies that the passed Koin scope
 * resolves by type.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfirmMasterpassCardPresenterFactory : Function2<Scope, ParametersHolder, ConfirmMasterpassCardPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmMasterpassCardPresenter {
        // The named arguments bind by parameter name, so renaming a constructor parameter breaks
        // compilation here instead of quietly swapping values.
        return ConfirmMasterpassCardPresenter(
            userCache = scope.get(),
            paymentCardCache = scope.get(),
            resourceProvider = scope.get(),
            appSchedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
