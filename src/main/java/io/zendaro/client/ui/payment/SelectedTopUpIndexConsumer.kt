/*
 * Handles a newly selected top-up index by first highlighting that item in the wallet view, then
 * saving it as the last selected option.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.storage.UserStorage
import io.reactivex.rxjava3.functions.Consumer

/**
 * The index is not range-checked here.
 */
internal class SelectedTopUpIndexConsumer(private val view: WalletView, private val storage: UserStorage) : Consumer<Int> {
	override fun accept(selectedIndex: Int) {
		view.selectTopUpItem(selectedIndex)
		storage.setLastSelectedTopUpOption(selectedIndex)
	}
}
