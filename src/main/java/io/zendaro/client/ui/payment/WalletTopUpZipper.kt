/*
 * Combines a wallet and a top-up value into one Pair, so both travel together to consumers such as
 * WalletToppedUpAnalyticsConsumer.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.BiFunction

class WalletTopUpZipper : BiFunction<Wallet, TopUpValue, Pair<Wallet, TopUpValue>> {
    override fun apply(t1: Wallet, t2: TopUpValue) = t1 to t2

    companion object {
        val instance = WalletTopUpZipper()
    }
}
