/*
 * Hosts a full-screen WebView that shows HTML banner content from WebBannerPresenter and carries
 * out the presenter's navigation commands. The presenter is created for the bannerId in the
 * navigation arguments. The WebView's client feeds URIs into the presenter's uriRelay, so a click
 * goes from the client to the relay to the presenter, and then to openUri, openDeepLink or close.
 */
package io.zendaro.client.ui.webbanner

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.zendaro.client.common.ext.navigateToDeepLink
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.ui.common.SimpleWebViewClient
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class WebBannerFragment : MvpAppCompatFragment(), WebBannerView {

    private val args by navArgs<WebBannerFragmentArgs>()

    private val presenter by moxyPresenter {
        get<WebBannerPresenter> { parametersOf(args.bannerId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // URIs seen by the client reach the presenter through this shared relay.
            webViewClient = SimpleWebViewClient(presenter.uriRelay)
        }

    override fun onDestroyView() {
        (view as WebView).destroy()
        super.onDestroyView()
    }

    /**
     * The presenter has already Base64-encoded the string, which is why "base64" is passed as the
     * encoding.
     */
    override fun showHtml(htmlBase64: String) {
        (view as WebView).loadData(htmlBase64, "text/html; charset=utf-8", "base64")
    }

    override fun openUri(uri: Uri) {
        AppLog.logDebug("[WebBanner] Open URI ($uri)")
        requireContext().openUrl(uri.toString())
        close()
    }

    override fun close() {
        AppLog.logDebug("[WebBanner] Close")
        findNavController().navigateUp()
    }

    override fun openDeepLink(link: DeepLink) {
        AppLog.logDebug("[WebBanner] Open deep-link ($link)")
        // Closing first pops the banner, so the deep-link target is not stacked on top of it.
        close()
        navigateToDeepLink(link)
    }

}
