/*
 * Turns every Unit emission into the constant PayMethod.MTS, whatever the input, via one shared
 * instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.reactivex.rxjava3.functions.Function

class MtsPayMethodMapper : Function<Unit, PayMethod> {
    override fun apply(t: Unit) = PayMethod.MTS

    companion object {
        val instance = MtsPayMethodMapper()
    }
}
