/*
 * Sends a wallet update request to the wallet cache and returns that call's result, typed as Any.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.domain.cache.WalletCache
import io.reactivex.rxjava3.functions.Function

internal class UpdateWalletFunction(
    private val cache: WalletCache
) : Function<UpdateWalletRequest, Any> {
    override fun apply(request: UpdateWalletRequest): Any =
        cache.updateWallet(request)
}
