/*
 * Runs the parse use case for a URL and publishes Loading, then Data; on any Exception it
 * publishes an Error holding an UNKNOWN ParsedUrl with only the original url set.
 */
package com.synevik.library.ui.screens.url

import com.synevik.library.ui.models.url.ParsedUrl

internal suspend fun HcParseUrlViewModel.parseUrlInto(url: String) {
    try {
        state.value = HcParseUrlViewState.Loading

        val parsedUrl = parseUrlUseCase.execute(url)

        state.value = HcParseUrlViewState.Data(parsedUrl)
    } catch (e: Exception) {
        val parsedUrl = ParsedUrl(
            url = url,
            type = ParsedUrl.Type.UNKNOWN,
            id = null,
            host = null,
            langTag = null
        )

        state.value = HcParseUrlViewState.Error(
            parsedUrl = parsedUrl,
            throwable = e
        )
    }
}
