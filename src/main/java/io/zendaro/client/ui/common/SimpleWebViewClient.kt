/*
 * Reports every URL the WebView is about to navigate to, through either overload, and returns
 * consumeNavigation so the caller chooses whether the WebView also loads it; true cancels the
 * load.
 */
package io.zendaro.client.ui.common

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import io.reactivex.rxjava3.functions.Consumer

class SimpleWebViewClient(
    private val onRedirect: Consumer<Uri>,
    private val finishedConsumer: Consumer<Unit>? = null,
    private val consumeNavigation: Boolean = true
) : WebViewClient() {


    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs for each finished page, not just the first.
        finishedConsumer?.accept(Unit)
    }



    @RequiresApi
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean{

        onRedirect.accept(request!!.url)

        return consumeNavigation
    }

    /**
     * Called instead of the request overload on platform versions before API 24.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

        onRedirect.accept(Uri.parse(url))

        return consumeNavigation
    }
}
