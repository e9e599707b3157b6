/*
 * Creates a RidesHistoryPresenter from repo, featureFlags, formatter, resources, schedulers and
 * analytics resolved in the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.ridehistory.RidesHistoryPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RidesHistoryPresenterFactory : Function2<Scope, ParametersHolder, RidesHistoryPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RidesHistoryPresenter {
        // repo and resources are short names; only their declared constructor types choose the
        // definitions.
        return RidesHistoryPresenter(
            repo = scope.get(),
            featureFlags = scope.get(),
            formatter = scope.get(),
            resources = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
