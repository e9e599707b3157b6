/*
 * Produces a user-readable message for an operation failure using the failureMessage helper,
 * passing along the resource provider this mapper was built with.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.functions.Function

/**
 * Holds no state of its own, so one instance can serve repeated failures.
 */
internal class FailureMessageMapper3(private val res: ResourceProvider) : Function<OpResult.Failure<*>, String> {
	override fun apply(failure: OpResult.Failure<*>): String = failure.failureMessage(res)
}
