/*
 * Builds the MainPresenter, the largest of the factory classes here, with twenty dependencies that
 * the given Koin scope resolves in a single call.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.MainPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainPresenterFactory : Function2<Scope, ParametersHolder, MainPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): MainPresenter {
        // The blank lines only group the arguments for reading. With named arguments, neither the
        // grouping nor the order changes which instance a parameter receives, and all twenty
        // lookups run before the constructor does.
        return MainPresenter(
            commonStorage = scope.get(),
            userSettingsCache = scope.get(),
            paymentCardCache = scope.get(),
            walletCache = scope.get(),
            billCache = scope.get(),
            promoCache = scope.get(),
            newsCache = scope.get(),
            radarCache = scope.get(),
            bookingCache = scope.get(),

            rideManager = scope.get(),
            authManager = scope.get(),
            appSchedulers = scope.get(),
            appService = scope.get(),
            appUpdater = scope.get(),
            appReviewer = scope.get(),
            pushMessageManager = scope.get(),
            scannerManager = scope.get(),
            navigation = scope.get(),

            analytics = scope.get(),
            resourceProvider = scope.get()
        )
    }
}
