/*
 * Subtracts the value from 60: 0 gives 60, 15 gives 45, and 70 gives -10.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Function

object SecondsLeftMapper : Function<Long, Long> {

    override fun apply(t: Long) = 60L - t

}
