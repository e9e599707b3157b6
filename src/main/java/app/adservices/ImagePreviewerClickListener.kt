package app.adservices

import android.graphics.Color
import android.view.View
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.extensions.ContextExt
import com.synevik.library.utils.extensions.ShareUtilsKt
import com.synevik.library.utils.extensions.ViewKt
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.uri.SUri

/**
 * type selects the action: 0 toggles the controls, 1 closes, and any other value downloads.
 */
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
        val controlsView: View? = activity.findViewById(2131427580)
        val headerView: View? = activity.findViewById(2131428752)
        // Both views are animated before the flag flips, so the next click always takes the other
        // branch.
        if (activity.c) {
            ViewKt.b(headerView!!, 250L)
            ViewKt.b(controlsView!!, 250L)
        } else {
            ViewKt.h(headerView!!, 250L)
            ViewKt.h(controlsView!!, 250L)
        }
        activity.c = !activity.c
    }

    private fun closeClick() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun downloadClick() {
        val model = activity.intent.getParcelableExtra<PreviewerModel>("model")
        // With no model in the intent nothing is downloaded or shared.
        if (model == null) {
            ContextExt.g(activity, null, 2132083472, Color.parseColor("#FF1D1D26"), 21)
        } else {
            val uri = model.f
            val url = model.e
            // Sources are tried in order: url, then f, then g. If all three are null the click
            // does nothing.
            if (url != null) {
                var fileName = url.substringAfterLast("/")
                // For example, "photos/cat.png" gives "cat.png", but a url ending in "/" gives a
                // blank name, so a timestamp name such as "1700000000000.jpeg" is used.
                if (fileName.isBlank()) {
                    fileName = "${System.currentTimeMillis()}.jpeg"
                }
                (activity.e.value as DownloaderDelegate).a(url, fileName, true)
            } else if (uri != null) {
                ShareUtilsKt.a(activity, SUri(uri, 62), null, null, 6)
            } else {
                val sUri = model.g
                if (sUri != null) {
                    ShareUtilsKt.a(activity, sUri, null, null, 6)
                }
            }
        }
    }
}
