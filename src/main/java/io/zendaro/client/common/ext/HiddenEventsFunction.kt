/*
 * Rx mapping function that turns every Int into Unit and discards the value.
 */
package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Function

class HiddenEventsFunction : Function<Int, Unit> {
    override fun apply(t: Int) = Unit
}
