/*
 * Lets through only the Tele2Kz payment method and drops every other value, using one shared
 * stateless instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.reactivex.rxjava3.functions.Predicate

class Tele2SupportSignalFilter : Predicate<PayMethod> {
    override fun test(t: PayMethod) = t == PayMethod.Tele2Kz

    companion object {
        val instance = Tele2SupportSignalFilter()
    }
}
