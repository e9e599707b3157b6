/*
 * Declares the contract for the help view: two visibility setters whose latest value Moxy keeps
 * for reattached views, and three one-shot actions.
 */
package io.zendaro.client.ui.help

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface HelpView : MvpView {
    @AddToEndSingle
    fun setProgressVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setRequestCallVisible(isVisible: Boolean)

    @OneExecution
    fun openLink(link: String)

    @OneExecution
    fun openChat()

    @OneExecution
    fun showError(message: String)
}
