/*
 * Maps a user to the string form of its userId.
 */
package io.zendaro.client.domain.analytics

import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.functions.Function

internal object UserIdMapper : Function<User, String> {
    override fun apply(it: User) = it.userId.toString()
}
