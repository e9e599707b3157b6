/*
 * Builds a SplashScreenPresenter from authManager, resourceProvider, schedulers and appUpdater
 * taken from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.splashscreen.SplashScreenPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SplashScreenPresenterFactory : Function2<Scope, ParametersHolder, SplashScreenPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): SplashScreenPresenter {
        // MainPresenter also takes authManager and appUpdater, and when the types match, both
        // presenters resolve them through the same definitions.
        return SplashScreenPresenter(
            authManager = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get(),
            appUpdater = scope.get()
        )
    }
}
