/*
 * Holds the latest list of promo templates and exposes it as two streams, one with only
 * subscription templates and one with only package templates. fetchData asks the repository for
 * templates once the user passes the city check. onRefreshed stores the list it is given in one
 * shared relay. Both streams are filtered views of that relay, so every refresh or clear reaches
 * both at once.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PromoTemplateRepo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface PromoTemplateCache : BaseCache {

    val subscriptions: Observable<List<PromoTemplate>>
    val packages: Observable<List<PromoTemplate>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: PromoTemplateRepo,
        private val userCache: UserCache
    ) : BaseCache.Impl(disposable), PromoTemplateCache {

        // Seeded with an empty list, so new subscribers get a value at once instead of waiting for
        // the first refresh. toSerialized lets accept be called from several threads.
        private val relay = BehaviorRelay.createDefault<List<PromoTemplate>>(
            listOf()
        ).toSerialized()

        // Each emission re-filters the whole latest list. A template whose kind is neither
        // Subscription nor Package shows up in neither stream.
        override val subscriptions = relay.map { list -> list.filter { it.kind == PromoTemplate.Kind.Subscription } }
        override val packages = relay.map { list -> list.filter { it.kind == PromoTemplate.Kind.Package } }

        // The repository is only queried after userCache.user passes waitForUserCityToContinue.
        override fun fetchData(refreshTag: Any): Observable<OpResult<List<PromoTemplate>>> {
            return userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { repo.promoTemplates }
        }

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // Unchecked cast: data that is not a list of templates fails here before anything is
            // stored.
            data as List<PromoTemplate>
            AppLog.logDebug("[Cache] Promo-packs are refreshed (${data.size})")
            relay.accept(data)
        }

        override fun clear() {
            super.clear()
            // Pushes an empty list so both filtered streams emit empty rather than keep stale
            // templates.
            relay.accept(listOf())
        }
    }
}
