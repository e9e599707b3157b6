/*
 * Strips the payload from an auth result: a success becomes Success(Unit), and a failure becomes
 * Failure<Unit> with the same retryable flag, so no token is passed downstream.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Function

class MapAuthResultFunction : Function<OpResult<*>, OpResult<*>> {
    override fun apply(result: OpResult<*>) = when (result) {
        is OpResult.Success<*> -> {
            // A success value must be an AuthToken; any other type throws ClassCastException here.
            val r = result.value as AuthToken
            OpResult.Success(Unit)
        }
        is OpResult.Failure<*> -> OpResult.Failure<Unit>(result.retryable)
    }
}
