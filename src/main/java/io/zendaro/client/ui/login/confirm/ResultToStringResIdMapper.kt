/*
 * Returns the code-sent string resource for every result, failures included, because the input is
 * ignored.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.R
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Function

object ResultToStringResIdMapper : Function<OpResult<*>, Int> {
    override fun apply(t: OpResult<*>) = R.string.login_confirm_resend_action_code_sent
}
