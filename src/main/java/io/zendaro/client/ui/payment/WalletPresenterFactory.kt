package io.zendaro.client.ui.payment

import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class WalletPresenterFactory(
  private val presenter: PaymentPresenter,
  private val reloadOnStart: Boolean
) : () -> WalletPresenter {

    /**
     * The parameters are passed positionally: viewState first, then reloadOnStart. The
     * WalletPresenter definition must take them in that order.
     */
    override fun invoke(): WalletPresenter {
        // Resolved from the presenter's Koin scope, or the root scope when it has none
        val walletPresenter = presenter.get<WalletPresenter> {
            parametersOf(presenter.viewState, reloadOnStart)
        }
        // Ties the wallet presenter's disposal to the parent presenter's destruction.
        presenter.disposeOnDestroy(walletPresenter)
        return walletPresenter
    }
}
