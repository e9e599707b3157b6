/*
 * Builds a ParsedUrl from a URL string paired with the server's parse result, matching the
 * result's kind against each type's value. An unmatched kind gives an UNKNOWN result with only the
 * url set. Otherwise the id and language tag come from the response, and the host comes from the
 * URL itself.
 */
package com.synevik.library.repository.models.mappers.url

import android.net.Uri
import com.synevik.library.repository.models.remote.application.NParseUrlResult
import com.synevik.library.ui.models.url.ParsedUrl
import com.synevik.library.utils.Mapper

class NParseUrlResultMapper: Mapper<Pair<String, NParseUrlResult>, ParsedUrl> {
    override suspend fun map(from: Pair<String, NParseUrlResult>): ParsedUrl {
        return from.parseUrl()
    }

    companion object {
        private fun Pair<String, NParseUrlResult>.parseUrl(): ParsedUrl {
            val url = first
            val data: NParseUrlResult.Data = second.data

            val kind = data.kind
            val type: ParsedUrl.Type = ParsedUrl.Type.entries.firstOrNull {
                it.value == kind
            } ?: ParsedUrl.Type.UNKNOWN

            if (type == ParsedUrl.Type.UNKNOWN) return ParsedUrl(
                url = url,
                type = ParsedUrl.Type.UNKNOWN,
                id = null,
                host = null,
                langTag = null
            )

            // Keeps only the host label before the first dot, so "help.example.com" gives "help".
            // A URL with no host gives null.
            val host = Uri.parse(url).host?.substringBefore(".")
            val id = data.id
            val langTag = data.langTag

            return ParsedUrl(
                url = url,
                type = type,
                id = id,
                host = host,
                langTag = langTag
            )
        }
    }
}
