// Stand-in for Android-Oembed-Video (com.gapps.library), which no registry here serves: recognises
// links to the video hostings it knows and works out their player and thumbnail links, without
// network.
package com.gapps.library.utils

import com.gapps.library.api.models.video.VideoPreviewModel

internal class VideoHosting(
    val name: String,
    val pattern: Regex,
    val playLink: (String) -> String,
    val thumbnail: (String) -> String?,
)

internal val videoHostings = listOf(
    VideoHosting(
        "YouTube",
        Regex("""(?:youtube\.com/(?:watch\?(?:\S*?&)?v=|embed/|shorts/|v/)|youtu\.be/)([A-Za-z0-9_-]{11})"""),
        { id -> "https://www.youtube.com/embed/$id" },
        { id -> "https://img.youtube.com/vi/$id/hqdefault.jpg" },
    ),
    VideoHosting(
        "Vimeo",
        Regex("""vimeo\.com/(?:video/)?(\d+)"""),
        { id -> "https://player.vimeo.com/video/$id" },
        { null },
    ),
    VideoHosting(
        "Dailymotion",
        Regex("""(?:dailymotion\.com/(?:embed/)?video/|dai\.ly/)([A-Za-z0-9]+)"""),
        { id -> "https://www.dailymotion.com/embed/video/$id" },
        { id -> "https://www.dailymotion.com/thumbnail/video/$id" },
    ),
    VideoHosting(
        "Rutube",
        Regex("""rutube\.ru/(?:video|play/embed)/([A-Za-z0-9]+)"""),
        { id -> "https://rutube.ru/play/embed/$id" },
        { null },
    ),
)

/** Whether the text holds a link to a known video hosting. */
fun String?.isVideoLink(): Boolean = this != null && videoHostings.any { it.pattern.containsMatchIn(this) }

/** The preview of the first known video link in url, or null when it holds none. */
internal fun videoPreviewOf(url: String): VideoPreviewModel? {
    for (hosting in videoHostings) {
        val id = hosting.pattern.find(url)?.groupValues?.get(1) ?: continue
        return VideoPreviewModel().apply {
            this.url = url
            videoTitle = url
            videoHosting = hosting.name
            playLink = hosting.playLink(id)
            thumbnailUrl = hosting.thumbnail(id)
        }
    }
    return null
}
