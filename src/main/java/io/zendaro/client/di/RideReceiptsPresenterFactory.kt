/*
 * Creates a RideReceiptsPresenter from five dependencies resolved by type in the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.ridehistory.receipts.RideReceiptsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RideReceiptsPresenterFactory : Function2<Scope, ParametersHolder, RideReceiptsPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RideReceiptsPresenter {
        // formatter resolves to the same definition as any other presenter's formatter parameter
        // whenever their declared types match.
        return RideReceiptsPresenter(
            rideRepo = scope.get(),
            formatter = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
