/*
 * Passes only users whose city is set.
 */
package io.zendaro.client.domain.cache

import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.functions.Predicate

object HasCityPredicate : Predicate<User> {
    override fun test(user: User): Boolean {
        return user.city != null
    }
}
