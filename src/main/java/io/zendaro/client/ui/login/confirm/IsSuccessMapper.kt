/*
 * Returns true only for a Success result; every Failure maps to false, whatever its payload.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Function

object IsSuccessMapper : Function<OpResult<*>, Boolean> {

    override fun apply(t: OpResult<*>): Boolean = t is OpResult.Success<*>

}
