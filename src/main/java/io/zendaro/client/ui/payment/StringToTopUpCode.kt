/*
 * Wraps a raw code string in a TopUpCode without checking its length or content.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.models.TopUpCode
import io.reactivex.rxjava3.functions.Function

internal object StringToTopUpCode : Function<String, TopUpCode> {
    override fun apply(code: String): TopUpCode = TopUpCode(code)
}
