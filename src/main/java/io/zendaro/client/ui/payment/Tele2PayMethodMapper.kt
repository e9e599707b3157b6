/*
 * Turns every Unit emission into the constant PayMethod.Tele2Kz, whatever the input, via one
 * shared instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.reactivex.rxjava3.functions.Function

class Tele2PayMethodMapper : Function<Unit, PayMethod> {
    override fun apply(t: Unit) = PayMethod.Tele2Kz

    companion object {
        val instance = Tele2PayMethodMapper()
    }
}
