/*
 * Forwards each video preview model unchanged to the action dispatcher and does nothing else.
 */
package com.synevik.library.ui.screens.chat.chat

import com.gapps.library.api.models.video.VideoPreviewModel

internal class VideoPreviewHandler(
    private val callback: ChatActions.ActionDispatcher
) : (VideoPreviewModel) -> Unit {
    override fun invoke(videoPreviewModel: VideoPreviewModel) {
        callback.invoke(videoPreviewModel)
    }
}
