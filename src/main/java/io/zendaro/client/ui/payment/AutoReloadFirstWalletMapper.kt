/*
 * Ignores its Unit input and returns a Single of the first wallet the cache relay emits, erroring
 * if the relay completes without one.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.domain.cache.WalletCache
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.zendaro.client.data.network.dto.Wallet

class AutoReloadFirstWalletMapper(private val cache: WalletCache) : Function<Unit, Single<Wallet>> {
    override fun apply(t: Unit) = cache.walletRelay.firstOrError()
}
