/*
 * Builds a SubscriptionsPresenter from eleven dependencies resolved in the given Koin scope. Its
 * list is PackagesPresenter's plus featureFlagManager, with appSchedulers in place of schedulers.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.promo.subscriptions.SubscriptionsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscriptionsPresenterFactory : Function2<Scope, ParametersHolder, SubscriptionsPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionsPresenter {
        // The parameter names differ from PackagesPresenter's, but each value is still chosen by
        // its type alone.
        return SubscriptionsPresenter(
            userSettingsCache = scope.get(),
            promoTemplateCache = scope.get(),
            promoCache = scope.get(),
            paymentCardCache = scope.get(),
            walletCache = scope.get(),
            featureFlagManager = scope.get(),
            appSchedulers = scope.get(),
            resourceProvider = scope.get(),
            formatter = scope.get(),
            timeFacade = scope.get(),
            analytics = scope.get()
        )
    }
}
