/*
 * Reacts to a completed top-up by asking the wallet cache for a refresh, so the shown balance can
 * be reloaded.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.data.network.dto.TopUpResult
import io.zendaro.client.domain.cache.WalletCache
import io.reactivex.rxjava3.functions.Consumer

/**
 * Pushes Unit into the cache's refreshRequests; the top-up result's fields are not read.
 */
internal class RefreshAfterTopUp(private val cache: WalletCache) : Consumer<TopUpResult> {
	override fun accept(topUpResult: TopUpResult) = cache.refreshRequests.accept(Unit)
}
