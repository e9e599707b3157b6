/*
 * Creates the concrete NoInternet.ViewModelImpl from a handler and schedulers resolved in the
 * given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.common.NoInternet
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its result type is the implementation class, so viewModelModule registers it under
 * NoInternet.ViewModelImpl, and callers must ask for that type.
 */
class NoInternetViewModelFactory : Function2<Scope, ParametersHolder, NoInternet.ViewModelImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): NoInternet.ViewModelImpl {
        return NoInternet.ViewModelImpl(
            handler = scope.get(),
            schedulers = scope.get()
        )
    }
}
