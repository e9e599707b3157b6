/*
 * Creates an EditAccountPresenter, resolving its userCache, resourceProvider and schedulers
 * arguments from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.account.edit.EditAccountPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditAccountPresenterFactory : Function2<Scope, ParametersHolder, EditAccountPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): EditAccountPresenter {
        // A new presenter comes back on every call, because this factory keeps nothing between
        // calls.
        return EditAccountPresenter(
            userCache = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get()
        )
    }
}
