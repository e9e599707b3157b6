/*
 * Keeps the latest list of map areas in a replaying relay. fetchData waits for a user emission
 * that waitForUserCityToContinue accepts and then switches to the repository's area stream.
 * onRefreshed publishes each refreshed list to subscribers of areas.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface MapAreaCache : BaseCache {

    val areas: BehaviorRelay<List<Area>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: MapRepo,
        private val userCache: UserCache
    ) : BaseCache.Impl(disposable), MapAreaCache {

        override val areas: BehaviorRelay<List<Area>> = BehaviorRelay.create()

        @Suppress("UNCHECKED_CAST")
        override fun fetchData(request: Any): Observable<OpResult<List<Area>>> {
            // Only the first accepted user is taken. If the user stream completes before any user
            // passes the filter, firstOrError fails the fetch with NoSuchElementException, and
            // later user changes do not restart the area stream.
            return userCache.user
                .doOnNext(::waitForUserCityToContinue)
                .filter(::waitForUserCityToContinue)
                .firstOrError()
                .flatMapObservable { repo.areas }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onRefreshed(data: Any, refreshTag: Any) {
            data as List<Area>
            AppLog.logDebug("[Cache] Map areas are refreshed (${data.size})")
            areas.accept(data)
        }
    }
}
