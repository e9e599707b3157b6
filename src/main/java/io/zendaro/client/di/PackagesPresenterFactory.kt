/*
 * Builds a PackagesPresenter from ten dependencies, spanning settings, promo, payment card and
 * wallet caches, each resolved from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.promo.packages.PackagesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PackagesPresenterFactory : Function2<Scope, ParametersHolder, PackagesPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): PackagesPresenter {
        // promoTemplateCache and promoCache are separate parameters, and each resolves by its own
        // declared type.
        return PackagesPresenter(
            userSettingsCache = scope.get(),
            promoTemplateCache = scope.get(),
            promoCache = scope.get(),
            paymentCardCache = scope.get(),
            walletCache = scope.get(),
            schedulers = scope.get(),
            resourceProvider = scope.get(),
            formatter = scope.get(),
            timeFacade = scope.get(),
            analytics = scope.get()
        )
    }
}
