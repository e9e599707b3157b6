/*
 * Carries a previewed file's metadata as a Parcelable, so it can travel in a Bundle or Intent,
 * with a mutable Builder that holds defaults while fields are filled in one at a time.
 */
package com.synevik.library.ui.models.preview

import android.net.Uri
import android.os.Parcelable
import com.synevik.library.utils.uri.SUri
import kotlinx.parcelize.Parcelize

@Parcelize
class PreviewerModel(
    val name: String,
    val fileSize: Long,
    val isImage: Boolean,
    val path: String?,
    val mimeType: String?,
    val uri: Uri?,
    val safeUri: SUri?
) : Parcelable {

    class Builder {

        var name: String = ""
        var fileSize: Long = 0L
        var isImage: Boolean = false

        // Only accepts values that look like a file path or a URL
        var path: String? = null
            set(value) {
                // Assigning null, or a value that neither check accepts, is silently ignored and
                // the previous value stays; for example "/docs/a.pdf" is kept through isPath.
                value?.let {
                    if (isPath(value) || isContentProviderUrl(value)) {
                        field = it
                    }
                }
            }

        private fun isPath(p: String): Boolean {
            return Regex("^\\/(\\w*\\/)*(.*)\\..*").containsMatchIn(p)
        }

        /**
         * Because containsMatchIn is used, a match anywhere in the string is enough, so any text
         * holding a dotted word such as "a.bc" passes.
         */
        private fun isContentProviderUrl(p: String): Boolean {
            return Regex(
                "(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1," +
                        "5})?(?:\\/?\\S*)?"
            ).containsMatchIn(p)
        }

        var uri: Uri? = null
        var safeUri: SUri? = null
    }
}
