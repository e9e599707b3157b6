/*
 * Hosts a WebView that loads a URL chosen by the presenter, shows a progress bar while the first
 * page loads, and returns to the payment screen when the presenter asks. The presenter is built
 * from the two navigation arguments. The WebView is configured in onViewCreated and handed the
 * presenter's two relays, which the presenter listens on for redirects and page loads.
 */
package io.zendaro.client.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentWeb3dSecureBinding
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.SimpleWebViewClient
import moxy.ktx.moxyPresenter

class Web3dSecureFragment : BaseFragment(R.layout.fragment_web3d_secure), Web3dSecureView {

    private val navArgs by navArgs<Web3dSecureFragmentArgs>()

    private val binding by viewBinding(FragmentWeb3dSecureBinding::bind)

    /**
     * Moxy keeps this presenter across view recreation, so both URLs are read from the navigation
     * arguments only when it is first created.
     */
    private val presenter by moxyPresenter {
        Web3dSecurePresenter(navArgs.url, navArgs.returnUrl)
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun progressVisible(visible: Boolean) {
        binding.progressBar.setVisible(visible)
    }

    override fun goBackToPayments() {
        AppLog.logDebug("[Web] Open 'Payment' screen")

        val rootController = findNavController()
        // Return to the payment screen if it is in the back stack, otherwise open it
        if (!rootController.popBackStack(R.id.paymentFragment, false)) {
            rootController.navigateSafe(R.id.paymentFragment, null)
        }
    }

    override fun onDestroyView() {
        // Releases the WebView with its view. When a new view attaches, Moxy replays the latest
        // loadUrl into the new WebView.
        binding.webView.destroy()
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.webView) {
            // JavaScript, database and DOM storage are enabled for loaded pages that need them.
            settings.javaScriptEnabled = true
            settings.databaseEnabled = true
            settings.domStorageEnabled = true

            // Together these lay the page out at its own viewport width, zoomed out to fit the
            // screen.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            settings.userAgentString = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) " +
                    "AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true

            // The presenter's progress and return handling depend on events arriving on these
            // relays.
            webViewClient = SimpleWebViewClient(
                presenter.redirects,
                presenter.pageLoaded
            )
        }
    }

    companion object
}
