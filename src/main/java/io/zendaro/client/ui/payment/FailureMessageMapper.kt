/*
 * Maps an operation failure to user-facing text by calling the failureMessage extension with the
 * resource provider, so the message wording comes from that helper.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.functions.Function

/**
 * Any failure subtype is accepted because the type parameter is a wildcard.
 */
class FailureMessageMapper(private val provider: ResourceProvider) : Function<OpResult.Failure<*>, String> {
	override fun apply(failure: OpResult.Failure<*>): String = failure.failureMessage(provider)
}
