/*
 * Turns a selected index into a Single of one top-up value, taken from the first list the settings
 * cache emits.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class TopUpValueSelector(private val cache: UserSettingsCache) :
    Function<Int, Single<TopUpValue>> {
    override fun apply(index: Int): Single<TopUpValue> {
        // If the stream completes with no list, firstOrError fails with NoSuchElementException.
        return cache.walletTopUpValues.firstOrError()
            .map(TopUpValueAtIndex(index))
    }
}
