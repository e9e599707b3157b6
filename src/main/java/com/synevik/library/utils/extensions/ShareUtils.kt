/*
 * Opens the system share chooser for text, a file uri, or both, and does nothing when no activity
 * can handle the send intent.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import com.synevik.library.R
import com.synevik.library.utils.uri.SUri

internal fun Context.shareContent(uri: SUri? = null, text: String? = null, title: String? = null) {
    val intent = Intent(Intent.ACTION_SEND)

    if (text != null) {
        // The title is only added along with text.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title)
        }

        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
    }

    // When both are given, the file's mime type replaces text/plain, and a file with a null uri
    // adds nothing.
    uri?.let { file ->
        file.uri?.let { uri ->
            intent.type = file.mimeType
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the shared content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    val chooserTitle = this.resources.getString(R.string.hc_share)
    val chooser = Intent.createChooser(intent, chooserTitle)

    // The inner send intent is resolved, not the chooser, before the chooser is started.
    if (intent.resolveActivity(this.packageManager) != null) {
        startActivity(chooser, null)
    }
}
