/*
 * Builds an InvitePresenter from four dependencies found by type in the Koin scope passed to
 * invoke.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.invite.InvitePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Callers reach it through viewModelModule, which creates a new factory object and calls invoke
 * for each request.
 */
class InvitePresenterFactory : Function2<Scope, ParametersHolder, InvitePresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): InvitePresenter {
        return InvitePresenter(
            userCache = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
