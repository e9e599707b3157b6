/*
 * Builds a content bundle from outgoing file attachments. Each file's original name is paired with
 * a URL made from its CDN name, and the same pairs are rendered three ways. Plain "name | url"
 * lines go into title, markdown links into subtitle and HTML anchors into footnote. The bundle's
 * content list is always empty.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.remote.messages.model.MessageContentBundle
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.buildFileUrl

class OutFilesToContentBundle : Mapper<List<MessageOutModel.File>, MessageContentBundle> {

    override suspend fun map(files: List<MessageOutModel.File>): MessageContentBundle {
        // The order of the pairs follows the input list, and every later rendering keeps that
        // order.
        val links = files.map { file ->
            file.originalName to buildFileUrl(file.cdnName)
        }
        return when {
            // With no files, title, subtitle and footnote are all null, not empty strings.
            links.isEmpty() -> {
                MessageContentBundle(
                    content = emptyList(),
                    title = null,
                    subtitle = null,
                    footnote = null
                )
            }
            else -> {
                // One line per file, each ending with a newline, including the last.
                val text = buildString {
                    links.forEach { (name, path) ->
                        append(name)
                        append(" | ")
                        append(path)
                        append('\n')
                    }
                }
                // Names and paths are inserted as they are, without markdown escaping.
                val markdownText = buildString {
                    links.forEach { (name, path) ->
                        append("[$name]($path)")
                        append('\n')
                    }
                }
                // Only the HTML form escapes names and paths. Each anchor is followed by a <br>
                // instead of a newline.
                val htmlText = buildString {
                    links.forEach { (name, path) ->
                        append("<a href=\"${escapeHtml(path)}\">${escapeHtml(name)}</a><br>")
                    }
                }
                MessageContentBundle(
                    content = emptyList(),
                    title = text,
                    subtitle = markdownText,
                    footnote = htmlText
                )
            }
        }
    }

    /**
     * A null value gives an empty string. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;.
     */
    private fun escapeHtml(value: String?): String {
        val source = value.orEmpty()
        // The capacity starts at the input length and grows when entities make the output longer.
        val result = StringBuilder(source.length)
        source.forEach { char ->
            when (char) {
                '&' -> result.append("&amp;")
                '<' -> result.append("&lt;")
                '>' -> result.append("&gt;")
                '"' -> result.append("&quot;")
                '\'' -> result.append("&#39;")
                else -> result.append(char)
            }
        }
        return result.toString()
    }
}
