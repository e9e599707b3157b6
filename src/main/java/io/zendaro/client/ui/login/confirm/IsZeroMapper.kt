/*
 * Returns true only when the value is exactly 0; any negative or positive value gives false.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Function

object IsZeroMapper : Function<Long, Boolean> {

    override fun apply(t: Long) = t == 0L

}
