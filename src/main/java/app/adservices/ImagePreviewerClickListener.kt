/*
 * Handles taps on the image previewer screen, with the constructor's type choosing the action: 0
 * fades the toolbar and controls in or out, 1 passes the tap to the activity's back dispatcher,
 * and any other value downloads or shares the previewed image. Toggling reads and then flips the
 * activity's controlsVisible flag. The download path reads a PreviewerModel from the activity
 * intent's "model" extra.
 */
package app.adservices

import android.view.View
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.R
import com.synevik.library.utils.extensions.fadeIn
import com.synevik.library.utils.extensions.fadeOut
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.uri.SUri

class ImagePreviewerClickListener(
    val activity: HCImagePreviewerActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> toggleClick()
            1 -> closeClick()
            else -> downloadClick()
        }
    }

    private fun toggleClick() {
        val controlsView: View? = activity.findViewById(R.id.controlsView)
        val headerView: View? = activity.findViewById(R.id.toolbar)
        // The flag holds the state from before this tap and is flipped only after both fades have
        // started, so a visible state fades out and leaves the flag false.
        if (activity.controlsVisible) {
            headerView!!.fadeOut(250L)
            controlsView!!.fadeOut(250L)
        } else {
            headerView!!.fadeIn(250L)
            controlsView!!.fadeIn(250L)
        }
        activity.controlsVisible = !activity.controlsVisible
    }

    private fun closeClick() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun downloadClick() {
        val model = activity.intent.getParcelableExtra<PreviewerModel>("model")
        if (model == null) {
            activity.showToast(R.string.hc_image_download_error)
        } else {
            val uri = model.uri
            val url = model.path
            // Sources are tried in order: url, then uri, then safeUri. If all three are null the
            // click does nothing.
            if (url != null) {
                // The name is the text after the last slash, so a path ending in a slash gives an
                // empty name and falls back to the current millisecond time plus ".jpeg".
                var fileName = url.substringAfterLast("/")
                if (fileName.isBlank()) {
                    fileName = "${System.currentTimeMillis()}.jpeg"
                }
                activity.downloaderDelegate.value.download(url, fileName, true)
            } else if (uri != null) {
                activity.shareContent(uri = SUri(activity, uri))
            } else {
                val sUri = model.safeUri
                if (sUri != null) {
                    activity.shareContent(uri = sUri)
                }
            }
        }
    }
}
