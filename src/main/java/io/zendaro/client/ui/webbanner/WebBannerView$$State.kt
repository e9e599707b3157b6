/*
 * Mirrors WebBannerView's four methods. Each call goes through viewCommands.beforeApply first,
 * reaches the views only when one is attached, and ends with afterApply, which removes the
 * one-execution commands from the queue. showHtml is the only command a later view has replayed;
 * it passes the Base64 string unchanged, so decoding stays with the view.
 */
package io.zendaro.client.ui.webbanner

import android.net.Uri
import io.zendaro.client.platform.DeepLink
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for every attached WebBannerView: each call is recorded as a command and forwarded to
 * the attached views; commands kept by their strategy are replayed to a view that attaches later.
 */
class `WebBannerView$$State` : MvpViewState<WebBannerView>(), WebBannerView {

    override fun showHtml(htmlBase64: String) {
        val command = ShowHtmlCommand(htmlBase64)
        viewCommands.beforeApply(command)
        // Returning early leaves the command queued; for openUri, openDeepLink and close, this
        // means the next view to attach performs the navigation.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showHtml(htmlBase64)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the last page is kept: a second showHtml replaces the first in the queue, since both
     * share the tag "showHtml".
     */
    inner class ShowHtmlCommand(val htmlBase64: String) : ViewCommand<WebBannerView>("showHtml", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebBannerView) {
            view.showHtml(htmlBase64)
        }
    }

    override fun openUri(uri: Uri) {
        val command = OpenUriCommand(uri)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openUri(uri)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenUriCommand(val uri: Uri) : ViewCommand<WebBannerView>("openUri", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebBannerView) {
            view.openUri(uri)
        }
    }

    override fun openDeepLink(link: DeepLink) {
        val command = OpenDeepLinkCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openDeepLink(link)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the DeepLink object as given and forwards it to the view unchanged.
     */
    inner class OpenDeepLinkCommand(val link: DeepLink) : ViewCommand<WebBannerView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebBannerView) {
            view.openDeepLink(link)
        }
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.close()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<WebBannerView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebBannerView) {
            view.close()
        }
    }
}
