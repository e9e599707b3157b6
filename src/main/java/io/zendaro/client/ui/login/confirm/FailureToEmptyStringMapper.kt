/*
 * Turns any failure into an empty string, so its retryable flag and any other details are dropped.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Function

object FailureToEmptyStringMapper : Function<OpResult.Failure<*>, String> {

    override fun apply(t: OpResult.Failure<*>): String = ""

}
