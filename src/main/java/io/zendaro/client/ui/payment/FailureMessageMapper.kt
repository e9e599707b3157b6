package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.functions.Function

/**
 * Message text comes from the shared failureMessage helper, resolved through resources.
 */
internal class FailureMessageMapper(private val res: ResourceProvider) : Function<OpResult.Failure, String> {
	override fun apply(failure: OpResult.Failure): String = failureMessage(failure, res)
}
