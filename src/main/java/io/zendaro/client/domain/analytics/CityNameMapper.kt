package io.zendaro.client.domain.analytics

import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object CityNameMapper : Function<User, Observable<String>> {
    /**
     * A user without a city emits nothing, not an error.
     */
    override fun apply(it: User) = it.city?.id?.let { Observable.just(it.value) } ?: Observable.empty()
}
