/*
 * Wraps the HcParseUrlViewModel obtained from Koin for callers that only have a LifecycleOwner,
 * and turns its state LiveData into Listener callbacks. parseUrl first attaches the observer and
 * then launches parseUrlInto through the view model's launch. Each Data or Error state ends with
 * onFinished, while Loading only reports onLoading. Every callback reads listener at delivery
 * time, so the listener can be set or replaced at any point.
 */
package com.synevik.library.ui.screens.url

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.ui.models.url.ParsedUrl
import com.synevik.library.utils.hcKoin
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class HcUrlWrapper : KoinComponent {

    interface Listener {

        fun onLoading()

        fun onUnparsed(url: String)

        fun onParsed(url: String?, articleId: Int, originalUrl: String, localeCode: String?)

        fun handleError(url: String): Boolean

        fun onFinished()
    }

    /**
     * Resolved on first use, from the component's own scope if it is a KoinScopeComponent and from
     * hcKoin() otherwise; the same instance serves every later call.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        when (val koinParent: KoinComponent = this@HcUrlWrapper) {
            is KoinScopeComponent -> {
                koinParent.scope.get<HcParseUrlViewModel>()
            }
            else -> hcKoin().get<HcParseUrlViewModel>()
        }
    }

    override fun getKoin(): Koin = hcKoin()

    var listener: Listener? = null

    private var observedOwner: LifecycleOwner? = null

    /**
     * The observer is registered once per lifecycle owner, before the parse is launched, and each
     * state is forwarded to the listener.
     */
    fun parseUrl(viewLifecycleOwner: LifecycleOwner, url: String) {
        // Owners are compared by identity, so repeated calls with the same owner do not stack
        // observers; a different owner adds a new observer without removing the old one.
        if (observedOwner !== viewLifecycleOwner) viewModelLazy.value.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                HcParseUrlViewState.Loading -> {
                    listener?.onLoading()
                }
                is HcParseUrlViewState.Data -> {
                    notifyListener(state.parsedUrl)
                }
                is HcParseUrlViewState.Error -> {
                    // A listener that returns true takes over the error, so only onFinished
                    // follows; with no listener set, the error counts as unhandled.
                    val handled = listener?.handleError(state.parsedUrl.url) ?: false
                    if (handled) {
                        listener?.onFinished()
                    } else {
                        notifyListener(state.parsedUrl)
                    }
                }
            }
        }
        observedOwner = viewLifecycleOwner

        with(viewModelLazy.value) {
            launch { parseUrlInto(url) }
        }
    }

    /**
     * Maps the result type to onUnparsed or onParsed, then always calls onFinished.
     */
    private fun notifyListener(parsedUrl: ParsedUrl) {
        when (parsedUrl.type) {
            ParsedUrl.Type.UNKNOWN -> listener?.onUnparsed(parsedUrl.url)
            // An INTERNAL result without an article id is reported as unparsed.
            ParsedUrl.Type.INTERNAL -> {
                val articleId = parsedUrl.id
                if (articleId != null) {
                    listener?.onParsed(
                        url = parsedUrl.host,
                        articleId = articleId,
                        originalUrl = parsedUrl.url,
                        localeCode = parsedUrl.langTag
                    )
                } else {
                    listener?.onUnparsed(parsedUrl.url)
                }
            }
        }

        listener?.onFinished()
    }
}
