/*
 * Builds a UI file attachment from loose server fields by choosing a display name, formatting a
 * human-readable size, classifying the file as image, file or none, and picking a preview URL.
 * Subclasses call createFile, which returns null when neither name nor id is given.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.constants.filesImageUrl
import com.synevik.library.utils.constants.findFileType
import com.synevik.library.utils.uri.SUri
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

abstract class AbstractFileMapper {

    fun createFile(
        fileName: String?,
        name: String?,
        id: String?,
        extension: String?,
        size: Long?,
        uri: SUri? = null,
        previewUrl: String? = null,
    ): MessageModel.File? {
        // The display name prefers name over id, and a missing size counts as 0.
        val fName = name ?: id
        val fSize = size ?: 0

        return if (fName != null) {
            // Human-readable size with decimal (SI) prefixes
            val unit = 1000
            val sizeString = if (fSize < 1000) "${fSize} B"
            else {
                // exp is the power of 1000 at or below the size: 1500 gives exp 1 and "1.5 kB",
                // and 2500000 gives exp 2 and "2.5 MB".
                val exp = (ln(fSize.toDouble()) / ln(unit.toDouble())).toInt()
                val prefix = "kMGTPE"[exp - 1]
                String.format(Locale.ENGLISH, "%.1f %sB", fSize / unit.toDouble().pow(exp), prefix)
            }

            val loweredCaseName = fName.lowercase()
            // The lowercased name ending is checked first, then the trimmed extension; only if
            // neither marks an image does findFileType choose between FILE and NONE.
            val type = when {
                loweredCaseName.matches(".+(png|jpg|jpeg|gif|svg)".toRegex()) -> MessageModel.File.Type.IMAGE
                extension?.trim().orEmpty().matches("(png|jpg|jpeg|gif|svg)".toRegex()) -> MessageModel.File.Type.IMAGE
                loweredCaseName.findFileType() != null -> MessageModel.File.Type.FILE
                else -> MessageModel.File.Type.NONE
            }

            MessageModel.File(
                name = fName,
                extension = extension,
                size = sizeString,
                fileSize = fSize,
                uri = uri,
                type = type,
            ).apply {
                this.previewUrl = previewUrl

                if (this.type == MessageModel.File.Type.IMAGE) {
                    // The first match wins: a given uri keeps the passed previewUrl, an .svg
                    // fileName uses filesImageUrl with id and name (or fileName itself when name
                    // is null), an id uses filesImageUrl(id), and otherwise the first http(s)
                    // image link is taken from fileName.
                    val imageUrl = when {
                        uri != null -> {
                            this.uri = uri

                            previewUrl
                        }
                        fileName?.endsWith(".svg") == true -> {
                            if (name != null) filesImageUrl(id, name) else fileName
                        }
                        id != null -> filesImageUrl(id)
                        fileName != null -> {
                            val REGEX_URLS = "(http[s]?:\\/\\/[^\\\\\\n\\s]+(?:(?:\\.png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?"
                                .toRegex()

                            REGEX_URLS.find(fileName)?.groups?.get(1)?.value
                        }
                        else -> fileName
                    }

                    this.previewUrl = imageUrl
                } else {
                    // A non-image keeps a non-blank previewUrl and only gets one built from its id
                    // when none was passed.
                    if (previewUrl.isNullOrBlank() && id != null) {
                        this.previewUrl = filesImageUrl(id)
                    }
                }
            }
        } else {
            null
        }
    }
}
