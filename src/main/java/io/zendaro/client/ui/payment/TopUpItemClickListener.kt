/*
 * Forwards a click on one of three top-up tiles to the presenter by pushing the tile's position
 * into its selected-index relay.
 */
package io.zendaro.client.ui.payment


class TopUpItemClickListener(
    private val presenter: WalletPresenter,
    private val index: Int
) : (Unit) -> Unit {

    override operator fun invoke(p1: Unit) {
        when (index) {
            0 -> {
                presenter.selectedTopUpIndex.accept(0)
            }
            1 -> {
                presenter.selectedTopUpIndex.accept(1)
            }
            else -> {
                // Any index other than 0 or 1, including negative ones, selects the third tile.
                presenter.selectedTopUpIndex.accept(2)
            }
        }
    }
}
