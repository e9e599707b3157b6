/*
 * Full-screen image viewer, started through start with a PreviewerModel in the intent. onCreate
 * reads the model, sets the title and loads the image from the first source that is present. The
 * image, close and download views each get an ImagePreviewerClickListener with their own index.
 * Download results come back through the DownloaderDelegate.Listener callbacks, as toasts or a
 * call to shareContent.
 */
package com.synevik.library.ui.screens.previewer_image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.IntentCompat
import app.adservices.ImagePreviewerClickListener
import com.synevik.library.R
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.base.HCBaseActivity
import com.synevik.library.utils.extensions.loadImage
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.uri.SUri
import org.koin.core.component.get

/**
 * Shows an image of a message or an article full screen, with its name, close and download. A tap
 * on the image hides or shows the controls.
 */
class HCImagePreviewerActivity : HCBaseActivity(), DownloaderDelegate.Listener {

    /** Whether the header and the controls show. */
    var controlsVisible = true

    /**
     * Created only on first access, and only then registers this activity as its listener, so no
     * callbacks arrive before something uses it.
     */
    val downloaderDelegate: Lazy<DownloaderDelegate> = lazy {
        DownloaderDelegate(this, get<HcLogger>()).also { it.listener = this }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hc_image_previewer)
        // IntentCompat reads the typed Parcelable on every API level. A missing extra gives null,
        // which leaves the title and the image empty.
        val model = IntentCompat.getParcelableExtra(intent, EXTRA_MODEL, PreviewerModel::class.java)
        findViewById<TextView>(R.id.hc_previewer_title).text = model?.name
        val image = findViewById<ImageView>(R.id.hc_previewer_image)
        // The order sets the priority: a path is loaded with loadImage, otherwise uri, then
        // safeUri's uri; if none is present the image stays blank.
        when {
            model?.path != null -> image.loadImage(model.path)
            model?.uri != null -> image.setImageURI(model.uri)
            model?.safeUri?.uri != null -> image.setImageURI(model.safeUri.uri)
        }
        image.setOnClickListener(ImagePreviewerClickListener(this, 0))
        findViewById<android.view.View>(R.id.hc_previewer_close).setOnClickListener(ImagePreviewerClickListener(this, 1))
        findViewById<android.view.View>(R.id.hc_previewer_download).setOnClickListener(ImagePreviewerClickListener(this, 2))
    }

    /**
     * Saving and a completed download show the same message, and both failure callbacks share one
     * message too.
     */
    override fun onSaved() = showToast(R.string.hc_image_saved)

    override fun onDownloadError() = showToast(R.string.hc_image_download_error)

    override fun onDownloadStarted() {}

    override fun onDownloadCompleted() = showToast(R.string.hc_image_saved)

    override fun onDownloadFailed() = showToast(R.string.hc_image_download_error)

    /**
     * A ready file is handed to shareContent instead of showing a toast.
     */
    override fun onFileReady(uri: SUri) = shareContent(uri = uri)

    companion object {
        private const val EXTRA_MODEL = "model"

        // The model goes into the intent under EXTRA_MODEL, the key that onCreate reads.
        fun start(context: Context, model: PreviewerModel) {
            context.startActivity(
                Intent(context, HCImagePreviewerActivity::class.java).putExtra(EXTRA_MODEL, model)
            )
        }
    }
}
