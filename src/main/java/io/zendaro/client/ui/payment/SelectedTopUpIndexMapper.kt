/*
 * Chooses the selected top-up index: with auto-reload on, the first option whose price equals the
 * wallet's reload amount; otherwise the stored last selection.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.BiFunction

class SelectedTopUpIndexMapper(
    private val storage: UserStorage
) : BiFunction<Wallet, List<TopUpValue>, Int> {
    /**
     * With no matching price indexOfFirst gives -1; amount 500 against prices 100 and 300 yields
     * -1.
     */
    override fun apply(t1: Wallet, t2: List<TopUpValue>) =
        if (t1.autoReload) t2.indexOfFirst { it.price == t1.autoReloadAmount }
        else storage.getLastSelectedTopUpOption()
}
