/*
 * Declares the commands the news-details screen's view accepts. AddToEndSingle commands are
 * replayed to a reattached view, keeping only the newest of each kind. OneExecution commands run
 * once.
 */
package io.zendaro.client.ui.news.details

import io.zendaro.client.platform.DeepLink
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Presenters call these methods on a NewsDetailsViewState, which queues each call and forwards it
 * to the attached views.
 */
interface NewsDetailsView : MvpView {

    @AddToEndSingle
    fun setTitle(title: String)

    @AddToEndSingle
    fun setDescription(description: String)

    @AddToEndSingle
    fun showImage(imageUrl: String)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setLinkVisible(visible: Boolean)

    @OneExecution
    fun openDeepLink(deepLink: DeepLink)

    @OneExecution
    fun openWebLink(webLink: String)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun goBack()
}
