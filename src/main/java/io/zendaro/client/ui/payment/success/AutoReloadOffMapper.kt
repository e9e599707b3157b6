/*
 * Maps a Wallet to true exactly when autoReload is false; the shared INSTANCE holds no state.
 */
package io.zendaro.client.ui.payment.success

import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Function

internal class AutoReloadOffMapper : Function<Wallet, Boolean> {

    override fun apply(it: Wallet): Boolean {
        return !it.autoReload
    }

    companion object {

        val INSTANCE = AutoReloadOffMapper()

    }

}
