/*
 * Starts a wallet top-up for the chosen value's price and passes the optional CVV along as a
 * nullable code.
 */
package io.zendaro.client.ui.payment

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toNullable
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Function

internal class TopUpWalletWithCvv(
    private val cache: WalletCache
) : Function<Pair<TopUpValue, Optional<String>>, Any> {
    override fun apply(pair: Pair<TopUpValue, Optional<String>>): Any =
        cache.topUpWallet(
            amount = pair.first.price,
            code = pair.second.toNullable()
        )
}
