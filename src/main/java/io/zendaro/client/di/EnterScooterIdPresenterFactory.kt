/*
 * Builds an EnterScooterIdPresenter from a scooterCache and appSchedulers that the given Koin
 * scope resolves.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.qr.manual.EnterScooterIdPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnterScooterIdPresenterFactory : Function2<Scope, ParametersHolder, EnterScooterIdPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): EnterScooterIdPresenter {
        // Types resolve against the scope argument, so this works from any scope that can reach
        // these two definitions.
        return EnterScooterIdPresenter(
            scooterCache = scope.get(),
            appSchedulers = scope.get()
        )
    }
}
