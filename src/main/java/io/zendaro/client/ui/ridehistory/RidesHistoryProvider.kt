/*
 * Supplies objects to the fragment by index. Index 0 returns the presenter from the fragment's
 * Koin scope, and any other index builds the list adapter.
 */
package io.zendaro.client.ui.ridehistory

import android.view.LayoutInflater

import io.zendaro.client.ui.ridehistory.paging.RidesHistoryAdapter

import kotlin.jvm.functions.Function0

import org.koin.android.ext.android.getKoinScope

class RidesHistoryProvider(val fragment: RidesHistoryFragment, val index: Int) : Function0<Any> {
    override fun invoke(): Any = when(index) {
        0 -> fragment.getKoinScope().get<RidesHistoryPresenter>(RidesHistoryPresenter::class, null, null)
        else -> {
            val layoutInflater: LayoutInflater = fragment.layoutInflater
            // Wiring in presenter.rideClicks routes adapter clicks to the presenter, so
            // fragment.presenter must be readable when this runs.
            RidesHistoryAdapter(layoutInflater, fragment.presenter.rideClicks)
        }
    }
}
