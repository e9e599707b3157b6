package io.zendaro.client.ui.webbanner

import android.net.Uri
import io.zendaro.client.platform.DeepLink
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The startup HTML banner: the page is kept for a recreated view, navigation runs once.
 */
interface WebBannerView : MvpView {

    @AddToEndSingle
    fun showHtml(htmlBase64: String)

    @OneExecution
    fun openUri(uri: Uri)

    @OneExecution
    fun openDeepLink(link: DeepLink)

    @OneExecution
    fun close()
}
