/*
 * An RxJava mapper whose apply throws NullPointerException for every user it receives.
 */
package io.zendaro.client.domain.cache

import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.functions.Function

class UnreachableCityMapper : Function<User, User.City> {
    override fun apply(user: User): User.City {
        throw NullPointerException()
    }
}
