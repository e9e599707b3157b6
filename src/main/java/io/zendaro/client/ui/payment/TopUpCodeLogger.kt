package io.zendaro.client.ui.payment

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.functions.Consumer

class TopUpCodeLogger : Consumer<String> {
    // The code itself is redeemable, so only its length is logged
    override fun accept(t: String) = AppLog.logDebug("[PaymentWallet] Top-up code entered (${t.length} chars)")

    companion object {
        val instance = TopUpCodeLogger()
    }
}
