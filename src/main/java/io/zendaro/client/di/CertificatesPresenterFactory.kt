/*
 * Supplies a CertificatesPresenter, resolving its nine collaborators from the given Koin scope
 * each time invoke runs.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.promo.certificates.CertificatesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CertificatesPresenterFactory : Function2<Scope, ParametersHolder, CertificatesPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): CertificatesPresenter {
        // Lookup happens inside this call, so a type with no Koin definition fails when the
        // presenter is requested, not when the module loads.
        return CertificatesPresenter(
            userCache = scope.get(),
            userSettingsCache = scope.get(),
            promoCache = scope.get(),
            rideCache = scope.get(),
            newsRepo = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get(),
            resourceProvider = scope.get(),
            timeFacade = scope.get()
        )
    }
}
