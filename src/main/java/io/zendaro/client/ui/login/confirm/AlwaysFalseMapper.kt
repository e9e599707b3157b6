/*
 * Maps any string to false, ignoring its content entirely.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Function

object AlwaysFalseMapper : Function<String, Boolean> {
    override fun apply(t: String) = false
}
