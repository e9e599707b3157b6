/*
 * Maps a top-up code to the result of redeeming its string value through the wallet cache.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.TopUpCode
import io.reactivex.rxjava3.functions.Function

internal class RedeemTopUpCode(
    private val cache: WalletCache
) : Function<TopUpCode, Any> {
    /**
     * The result is whatever the cache call returns, typed as Any.
     */
    override fun apply(topUpCode: TopUpCode): Any =
        cache.redeemTopUpCode(topUpCode.value)
}
