/*
 * Builds a video preview card: it inflates and binds its layout, then asks the listener for a
 * preview of videoUrl and stores the result in videoPreviewModel when the callback fires.
 * HcMessageView reads that model when the card is tapped.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartVideoBinding
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController

class HcVideoPartView : FrameLayout, ImageContainerHolder, ThemeController.Listener {

    private val listener: HcMessageView.Listener?

    val binding: LayoutHcPartVideoBinding
    
    /**
     * Null until the onVideoLoaded callback runs; it stays null if there is no listener or the
     * callback passes null.
     */
    var videoPreviewModel: VideoPreviewModel? = null

    constructor(
        context: Context,
        videoUrl: String,
        textSize: Float,
        listener: HcMessageView.Listener?
    ) : super(context) {
        this.listener = listener
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_hc_part_video,
            this,
            false
        )
        addView(view)

        binding = LayoutHcPartVideoBinding.bind(view)

        listener?.onVideoLoaded(videoUrl) { model -> videoPreviewModel = model }

        // A textSize of 0 keeps the text size from the layout.
        if(textSize != 0f) binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
