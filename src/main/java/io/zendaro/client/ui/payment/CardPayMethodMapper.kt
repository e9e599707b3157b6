/*
 * Turns every Unit emission into the constant PayMethod.CARD, whatever the input, via one shared
 * instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.reactivex.rxjava3.functions.Function

class CardPayMethodMapper : Function<Unit, PayMethod> {
    override fun apply(t: Unit) = PayMethod.CARD

    companion object {
        val instance = CardPayMethodMapper()
    }
}
