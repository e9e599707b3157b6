/*
 * Builds a plain URLSpan for a markdown link; CoreProps.LINK_DESTINATION.require throws if the
 * render props lack a destination.
 */
package com.synevik.library.utils.text

import android.text.style.URLSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps

class UrlSpanFactory : SpanFactory {
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        return URLSpan(CoreProps.LINK_DESTINATION.require(props))
    }
}
