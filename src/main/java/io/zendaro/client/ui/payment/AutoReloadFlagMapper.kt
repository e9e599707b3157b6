/*
 * Reads the auto-reload flag from a wallet, letting a wallet stream feed boolean consumers.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Function

class AutoReloadFlagMapper : Function<Wallet, Boolean> {
    override fun apply(t: Wallet) = t.autoReload

    companion object {
        val instance = AutoReloadFlagMapper()
    }
}
