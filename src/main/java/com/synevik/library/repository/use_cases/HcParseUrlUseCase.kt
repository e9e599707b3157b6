/*
 * Asks apiKb to parse a URL, then maps the reply, paired with the URL that was sent, into a
 * ParsedUrl.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.url.NParseUrlResultMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.url.ParsedUrl

class HcParseUrlUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {
    suspend fun execute(url: String): ParsedUrl =
        NParseUrlResultMapper().map(url to remoteRepository.apiKb.parseUrl(url))
}
