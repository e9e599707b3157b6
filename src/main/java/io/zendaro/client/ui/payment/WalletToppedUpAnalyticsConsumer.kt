/*
 * Splits a wallet and top-up value pair and records a WalletToppedUp analytics event carrying the
 * price, currency and auto-reload state.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.analytics.Analytics.Event.WalletToppedUp
import io.zendaro.client.domain.analytics.Analytics.Param.AutoReload
import io.zendaro.client.domain.analytics.Analytics.Param.Currency
import io.zendaro.client.domain.analytics.Analytics.Param.Value
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Consumer

class WalletToppedUpAnalyticsConsumer(private val analytics: Analytics) : Consumer<Pair<Wallet, TopUpValue>> {
    override fun accept(t: Pair<Wallet, TopUpValue>) {
        val (wallet, topUpValue) = t
        val autoReloadFlag = wallet.autoReload
        // Price goes out as a Double and the flag as a Yes or No string; price 300 with
        // auto-reload on sends Value 300.0 and AutoReload Yes.
        analytics.trackEvent(
            WalletToppedUp,
            Value to topUpValue.price.toDouble(),
            Currency to topUpValue.currency,
            AutoReload to if (autoReloadFlag) "Yes" else "No"
        )
    }
}
