/*
 * Extracts the auto-reload flag from a wallet, exactly as AutoReloadFlagMapper does, through its
 * own shared instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Function

class AutoReloadFlagMapperAlt : Function<Wallet, Boolean> {
    override fun apply(t: Wallet) = t.autoReload

    companion object {
        val instance = AutoReloadFlagMapperAlt()
    }
}
