// Stand-in for Android-Oembed-Video's VideoService (com.gapps.library), which no registry here
// serves. The real service asks each hosting's oEmbed endpoint; this one builds the preview from the
// link alone (hosting, player link, thumbnail), without network.
package com.gapps.library.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.gapps.library.api.models.video.VideoPreviewModel
import com.gapps.library.utils.videoPreviewOf
import okhttp3.OkHttpClient

class VideoService(builder: Builder) {

    class Builder {
        var context: Context? = null
        var client: OkHttpClient? = null
        var debug: Boolean = false
        var version: String? = null
    }

    val context: Context? = builder.context
    val client: OkHttpClient? = builder.client
    val debug: Boolean = builder.debug
    val version: String? = builder.version

    companion object {
        private const val NOT_FOUND = "Not found"

        /**
         * Hands the link's preview to callback on the main thread. A link to no known hosting gives a
         * model titled "Not found" with no player link.
         */
        @JvmStatic
        fun loadVideoPreview(context: Context, url: String, callback: (VideoPreviewModel) -> Unit) {
            val model = videoPreviewOf(url) ?: VideoPreviewModel().apply { videoTitle = NOT_FOUND }
            Handler(Looper.getMainLooper()).post { callback(model) }
        }
    }
}
