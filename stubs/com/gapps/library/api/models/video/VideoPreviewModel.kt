// Stand-in for Android-Oembed-Video (com.gapps.library), which no registry here serves: what is known
// about a video link.
package com.gapps.library.api.models.video

class VideoPreviewModel {
    /** The link as given. */
    var url: String? = null
    var videoTitle: String? = null
    var thumbnailUrl: String? = null
    /** The hosting's name, e.g. "YouTube". */
    var videoHosting: String? = null
    /** The hosting's embeddable player page for the video. */
    var playLink: String? = null
    /** Pixel size of the video, 0 when unknown. */
    var width: Int = 0
    var height: Int = 0
}
