/*
 * Builds a GroupRideRulesPresenter from five dependencies that the given Koin scope resolves by
 * type.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.map.rules.GroupRideRulesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GroupRideRulesPresenterFactory : Function2<Scope, ParametersHolder, GroupRideRulesPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): GroupRideRulesPresenter {
        // settingsCache and userStorage resolve by their declared types, so two parameters of one
        // type would receive the same definition.
        return GroupRideRulesPresenter(
            userStorage = scope.get(),
            resourceProvider = scope.get(),
            settingsCache = scope.get(),
            formatter = scope.get(),
            schedulers = scope.get()
        )
    }
}
