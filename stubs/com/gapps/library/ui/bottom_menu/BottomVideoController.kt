// Stand-in for Android-Oembed-Video's BottomVideoController (com.gapps.library), which no registry
// here serves: the settings of the video sheet (its texts, colours, video and player links, size,
// progress view and link handler) that its host lays out, and the flag telling whether one is shown.
package com.gapps.library.ui.bottom_menu

import android.content.Context
import android.view.View

class BottomVideoController(builder: Builder) {

    companion object {
        /** Whether a video sheet is on screen; the sheet's show and dismiss listeners keep it. */
        @JvmField
        var isShowing: Boolean = false
    }

    /** Callbacks of the sheet; every one is optional. */
    abstract class Listener

    class Builder(val context: Context?) {
        var videoUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var playerUrl: String? = null
        /** Video width and height, for the player's aspect ratio. */
        var videoSize: Pair<Float, Float>? = null
        var titleColor: Int = 0xFF000000.toInt()
        var subtitleColor: Int = 0x8A000000.toInt()
        var backgroundColor: Int = 0xFFFFFFFF.toInt()
        var cancelTextColor: Int = 0xFF000000.toInt()
        var confirmTextColor: Int = 0xFF000000.toInt()
        var actionIconColor: Int = 0xFF000000.toInt()
        var cancelText: String? = context?.getString(android.R.string.cancel)
        var confirmText: String? = context?.getString(android.R.string.ok)
        var actionIconRes: Int = android.R.drawable.ic_menu_view
        var actionsVisible: Boolean = true
        /** Shown over the player until its page has loaded. */
        var progressView: View? = null
        /** Opens a link from the sheet. */
        var onLinkClick: ((String) -> Unit)? = null
    }

    val context: Context? = builder.context
    val onLinkClick: ((String) -> Unit)? = builder.onLinkClick
    val titleColor: Int = builder.titleColor
    val subtitleColor: Int = builder.subtitleColor
    val backgroundColor: Int = builder.backgroundColor
    val videoUrl: String? = builder.videoUrl
    val title: String? = builder.title
    val subtitle: String? = builder.subtitle
    val playerUrl: String? = builder.playerUrl
    val videoSize: Pair<Float, Float>? = builder.videoSize
    val progressView: View? = builder.progressView
    val actionsVisible: Boolean = builder.actionsVisible
    val actionIconRes: Int = builder.actionIconRes
    val cancelText: String? = builder.cancelText
    val confirmText: String? = builder.confirmText
    val cancelTextColor: Int = builder.cancelTextColor
    val confirmTextColor: Int = builder.confirmTextColor
    val actionIconColor: Int = builder.actionIconColor
}
