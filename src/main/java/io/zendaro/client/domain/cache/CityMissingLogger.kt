/*
 * Logs a debug message for each user that has no city yet.
 */
package io.zendaro.client.domain.cache

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.functions.Consumer

object CityMissingLogger : Consumer<User> {
    override fun accept(user: User) {
        if (user.city == null) {
            AppLog.logDebug("[User] No city yet")
        }
    }
}
