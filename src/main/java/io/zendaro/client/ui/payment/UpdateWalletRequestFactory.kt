/*
 * Builds a wallet update request from five combined inputs; the first only triggers the
 * combination and is never read.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Function5

internal object UpdateWalletRequestFactory : Function5<
        Any,
        Int,
        List<TopUpValue>,
        Boolean,
        PayMethod,
        UpdateWalletRequest> {
    override fun apply(
        ignore: Any,
        topUpValueIndex: Int,
        topUpValueOptions: List<TopUpValue>,
        autoReload: Boolean,
        payMethod: PayMethod
    ): UpdateWalletRequest =
        UpdateWalletRequest(
            autoReload = autoReload,
            autoReloadAmount = topUpValueOptions[topUpValueIndex].price,
            payMethod = payMethod
        )
}
