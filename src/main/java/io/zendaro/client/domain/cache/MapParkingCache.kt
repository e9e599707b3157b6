/*
 * Holds the latest parkings for a map region. fetchData waits for the first user that
 * waitForUserCityToContinue accepts and then loads parkings for the bounds passed as request.
 * onRefreshed pushes each result into the replaying parkings relay.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.repository.MapRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.ui.map.map.MapBounds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface MapParkingCache : BaseCache {

    val parkings: BehaviorRelay<List<Parking>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: MapRepo,
        private val userCache: UserCache
    ) : BaseCache.Impl(disposable), MapParkingCache {

        override val parkings: BehaviorRelay<List<Parking>> = BehaviorRelay.create()

        override fun fetchData(request: Any): Observable<OpResult<List<Parking>>> {
            return userCache.user
                .doOnNext(::waitForUserCityToContinue)
                .filter(::waitForUserCityToContinue)
                .firstOrError()
                .flatMapObservable { repo.getParkings(request as MapBounds) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onRefreshed(data: Any, refreshTag: Any) {
            data as List<Parking>
            AppLog.logDebug("[Cache] Map parkings are refreshed (${data.size})")
            parkings.accept(data)
        }
    }
}
