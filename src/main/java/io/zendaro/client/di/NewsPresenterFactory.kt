/*
 * Builds a NewsPresenter whose cache, schedulers, analytics and resourceProvider are resolved by
 * type from the given Koin scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.news.NewsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NewsPresenterFactory : Function2<Scope, ParametersHolder, NewsPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): NewsPresenter {
        // The definition for cache is chosen by its declared type, not by this short name.
        return NewsPresenter(
            cache = scope.get(),
            schedulers = scope.get(),
            analytics = scope.get(),
            resourceProvider = scope.get()
        )
    }
}
