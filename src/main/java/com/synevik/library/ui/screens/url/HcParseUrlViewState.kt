/*
 * States of resolving a link; Error keeps the ParsedUrl along with the throwable, so the screen
 * still has the link.
 */
package com.synevik.library.ui.screens.url

import com.synevik.library.ui.models.url.ParsedUrl

sealed class HcParseUrlViewState {
    data object Loading : HcParseUrlViewState()
    class Data(val parsedUrl: ParsedUrl) : HcParseUrlViewState()
    class Error(val parsedUrl: ParsedUrl, val throwable: Throwable) : HcParseUrlViewState()
}
