/*
 * Creates a LoginPhonePresenter, resolving its loginRepo, deviceManager, resourceProvider,
 * schedulers and analytics from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.login.LoginPhonePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginPhonePresenterFactory : Function2<Scope, ParametersHolder, LoginPhonePresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): LoginPhonePresenter {
        // If any of these five types has no definition, Koin throws here and no presenter is
        // built.
        return LoginPhonePresenter(
            loginRepo = scope.get(),
            deviceManager = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
