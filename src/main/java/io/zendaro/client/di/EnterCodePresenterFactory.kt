/*
 * Builds an EnterCodePresenter from two dependencies resolved in the given scope, smsManager and
 * schedulers.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.common.dialog.EnterCodePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its shape matches a Koin definition, Scope.(ParametersHolder) -> EnterCodePresenter.
 */
class EnterCodePresenterFactory : Function2<Scope, ParametersHolder, EnterCodePresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): EnterCodePresenter {
        return EnterCodePresenter(
            smsManager = scope.get(),
            schedulers = scope.get()
        )
    }
}
