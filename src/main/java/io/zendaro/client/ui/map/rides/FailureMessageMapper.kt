/*
 * Turns an operation failure into user-facing text by passing the resource provider held here to
 * the failureMessage helper, whatever the failure's type argument is.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.functions.Function

class FailureMessageMapper(private val provider: ResourceProvider) :
    Function<OpResult.Failure<*>, String> {

    override fun apply(f: OpResult.Failure<*>): String {
        return f.failureMessage(provider)
    }

}
