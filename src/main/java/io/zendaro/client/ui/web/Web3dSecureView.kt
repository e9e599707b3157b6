/*
 * Commands to the fragment. The latest loadUrl and progressVisible calls are replayed to a
 * reattached view, while goBackToPayments runs only once.
 */
package io.zendaro.client.ui.web

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface Web3dSecureView : MvpView {
    @AddToEndSingle
    fun loadUrl(url: String)

    @AddToEndSingle
    fun progressVisible(visible: Boolean)

    @OneExecution
    fun goBackToPayments()
}
