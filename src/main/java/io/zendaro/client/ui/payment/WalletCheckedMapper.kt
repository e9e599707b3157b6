/*
 * Maps each incoming Unit event to the current checked state of the wallet's auto-reload switch.
 */
package io.zendaro.client.ui.payment

import by.symezo.scooters.databinding.LayoutWalletBinding

import io.reactivex.rxjava3.functions.Function

internal class WalletCheckedMapper(
    private val binding: LayoutWalletBinding
) : Function<Unit, Boolean> {

    override fun apply(t: Unit): Boolean {
        return binding.autoReloadSwitch.isChecked
    }
}
