/*
 * Turns any failure into Unit, dropping its details, so a stream can go on after an error.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Function

internal object FailureIgnorer : Function<OpResult.Failure<*>, Unit> {
	override fun apply(failure: OpResult.Failure<*>) = Unit
}
