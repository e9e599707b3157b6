/*
 * Builds a RadarPresenter from eleven dependencies, among them radarCache, gpsProvider and
 * permissionManager, each looked up in the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.radar.RadarPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RadarPresenterFactory : Function2<Scope, ParametersHolder, RadarPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): RadarPresenter {
        // All eleven lookups run before the constructor does, so the first missing definition
        // stops the build with Koin's error.
        return RadarPresenter(
            radarCache = scope.get(),
            gpsProvider = scope.get(),
            preBookChecker = scope.get(),
            userStorage = scope.get(),
            rideManager = scope.get(),
            permissionManager = scope.get(),
            featureFlagManager = scope.get(),
            mapFilterManager = scope.get(),
            resourceProvider = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get()
        )
    }
}
