/*
 * Displays article pages in a transparent WebView and restyles each page once it finishes loading.
 * A coroutine reads a stylesheet from a remote URL, falling back to the bundled kb.css asset, and
 * Base64-encodes it. It then injects the stylesheet through a javascript: URL, adds a dark-theme
 * class when the theme is dark, and wires every img click to the AndroidCallback bridge. Link taps
 * become Listener callbacks, and image requests matching the regex are decoded by Coil and scaled
 * to the view width. Call setTheme before a page finishes loading, because isLightTheme is only
 * read in onPageFinished.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.ImageRequest

import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.isLightColor

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@SuppressLint("SetJavaScriptEnabled")
class ArticleWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : WebView(context, attrs, DEFAULT_STYLE_ATTR), CoroutineScope {

    /**
     * Receives navigation, scroll and image callbacks; while null, those events are dropped.
     */
    private var listener: Listener? = null
    /**
     * Kept so that replacing the listener can detach the old bridge and cancel its pending
     * callback.
     */
    private var javaScriptInterface: JavaScriptInterface? = null

    /**
     * Read only when a page finishes, so a later setTheme call affects the next page load, not the
     * current one.
     */
    private var isLightTheme: Boolean = true
    /**
     * Matches http or https URLs that the request interceptor treats as images to fetch through
     * Coil.
     */
    private val imageUrlRegex = Regex("(http[s]?:\\/\\/[^\\\\\\n\\s]+(?:(?:\\.png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?")

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs on the main dispatcher from coroutineContext, so loadUrl below is called on
                // the UI thread, and detaching cancels it.
                launch {
                    // Remote stylesheet first, bundled asset as fallback
                    val css = withContext(Dispatchers.IO) {
                        try {
                            URL("https://styles.example/assets/css/sdk/main.min.css")
                                .openStream()
                                .buffered()
                                .use { it.readBytes() }
                        } catch (ex: Exception) {
                            try {
                                this@ArticleWebView.context.assets
                                    .open("kb.css")
                                    .buffered()
                                    .use { it.readBytes() }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                // An empty result makes the script call atob(''), which appends an
                                // empty style element.
                                return@withContext ""
                            }
                        }.run {
                            try {
                                // NO_WRAP keeps the output on one line, so it can sit inside a
                                // single-quoted JavaScript string literal.
                                Base64.encodeToString(this, Base64.NO_WRAP)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        }
                    }

                    try {
                        StringBuilder(
                            "javascript:(function() {" +
                                    "var parent = document.getElementsByTagName('head').item(0);" +
                                    "var style = document.createElement('style');" +
                                    "style.type = 'text/css';" +
                                    "style.innerHTML = window.atob('${css}');" +
                                    "parent.appendChild(style);"
                        ).apply {
                            // This runs after the style is appended, so the listener hears
                            // onScriptLoaded only once the CSS is in place.
                            append("AndroidCallback.onScriptLoaded();")
                            if (!isLightTheme) {
                                append("var body = document.body; body.classList.add(\"dark-theme\");")
                            }
                            append("})()")
                        }.toString().let { loadUrl(it) }

                        ("javascript:(function(){" +
                                "var imgs=document.getElementsByTagName(\"img\");" +
                                "for(var i=0;i<imgs.length;i++){" +
                                "imgs[i].pos = i;" +
                                "imgs[i].onclick=function(){" +
                                "AndroidCallback.onImageClicked(this.src);" +
                                "}}})()")
                            .let { loadUrl(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url ?: return false
                if (url.startsWith("scrollto://")) {
                    url.replace("scrollto://", "")
                        .toFloat()
                        .let {
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                it,
                                context.resources.displayMetrics
                            )
                        }
                        .toInt()
                        .let { listener?.onScrollTo(it) }
                } else {
                    listener?.onLinkClick(url)
                }
                // Returning true for every non-null URL keeps the WebView from navigating on its
                // own, so the listener decides what happens.
                return true
            }

            // Loads matching images through Coil and scales them to the view's width
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return if (imageUrlRegex.containsMatchIn(url ?: "")) {
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .allowHardware(false)
                        .build()

                    // Blocks the WebView's request thread until Coil returns the drawable or null.
                    val drawable = runBlocking { Coil.imageLoader(context).execute(request).drawable }
                    if (drawable != null) {
                        // The height keeps the aspect ratio; a 400×300 image in a view 1080 px
                        // wide becomes 1080 × 810.
                        drawable.toBitmap(
                            width,
                            (width / drawable.intrinsicWidth.toFloat() * drawable.intrinsicHeight.toFloat())
                                .roundToInt()
                        ).let {
                            ByteArrayOutputStream().run {
                                // PNG is lossless, so Android ignores the quality value of 80.
                                it.compress(Bitmap.CompressFormat.PNG, 80, this)
                                val inputStream = ByteArrayInputStream(toByteArray())
                                WebResourceResponse("image/gif", "UTF-8", inputStream)
                            }
                        }
                    } else super.shouldInterceptRequest(view, url)
                } else super.shouldInterceptRequest(view, url)
            }
        }

        webChromeClient = object : WebChromeClient() {}
    }

    /**
     * Parent of every launched coroutine; cancelChildren leaves it active, so the view can launch
     * again after being reattached.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancelChildren()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
        // The old bridge and its delayed runnable are torn down first, and the old object's
        // listener is cleared, so calls still queued from the page reach nothing. A newly added
        // interface becomes visible to pages only after the next page load.
        removeJavascriptInterface("AndroidCallback")
        javaScriptInterface?.apply {
            handler.removeCallbacks(runnable)
            this.listener = null
        }

        if (listener != null) {
            JavaScriptInterface(listener).let { jsObj ->
                addJavascriptInterface(jsObj, "AndroidCallback")
                javaScriptInterface = jsObj
            }
        } else {
            javaScriptInterface = null
        }
    }

    fun setTheme(theme: HCTheme) {
        // The theme counts as light when the message area background colour is light.
        isLightTheme = theme.getColor("messageArea.backgroundColor").isLightColor()
    }

    interface Listener {

        fun onScriptLoaded()

        fun onScrollTo(position: Int)

        fun onImageClick(src: String)

        fun onLinkClick(url: String)
    }

    class JavaScriptInterface(var listener: Listener?) {

        val handler: Handler = Handler(Looper.getMainLooper())

        val runnable = Runnable {
            listener?.onScriptLoaded()
        }

        @JavascriptInterface
        fun onScriptLoaded() {
            // Each call posts the same runnable again 500 ms later, and removeCallbacks in
            // setListener clears every pending copy.
            handler.postDelayed(runnable, 500)
        }

        @JavascriptInterface
        fun onImageClicked(src: String) {
            // Called directly on the bridge thread, not through the handler.
            listener?.onImageClick(src)
        }
    }
}
