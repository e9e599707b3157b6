package io.zendaro.client.domain.cache

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.zendaro.client.data.network.dto.User

/**
 * The first user that has a city; until one has, the city's absence is logged.
 */
fun Observable<User>.waitForUserCityToContinue(): Single<User> =
    doOnNext(CityMissingLogger).filter(HasCityPredicate).firstOrError()

/**
 * True when the user has a city, so city-dependent data can be loaded.
 */
fun waitForUserCityToContinue(user: User): Boolean = HasCityPredicate.test(user)
