/*
 * Shows one image part of a message and the progress of its upload. setImage picks the source: a
 * local URI is loaded through Coil and, if it has a path, tracked for upload progress; otherwise a
 * remote link is loaded, or the image is cleared. Progress comes from an inner LoadingDelegate
 * bound to the view tree's lifecycle, subscribed on attach and released on detach. On failure the
 * part asks the message view to remove it.
 */
package com.synevik.library.utils.views.messages

import com.synevik.library.R

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.util.CoilUtils
import com.synevik.library.databinding.LayoutHcMsgImageBinding
import com.synevik.library.utils.extensions.isValidForImageLoading
import com.synevik.library.utils.extensions.loadImage
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.image.coil.target.ResizeTarget
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.SUri

@SuppressLint("ViewConstructor")
class HcImagePartView(
    context: Context,
    private val innerListener: HcMessageView.InnerListener
) : FrameLayout(context), ImageContainerHolder,
    ThemeController.Listener, ProgressListener {

    /**
     * Null whenever setImage gets a null realUrl; otherwise it holds the matched image link, or
     * the given text unchanged when nothing matches or matching throws.
     */
    var realUrl: String? = null

    /**
     * Inflated unattached so the root can be added explicitly; the cancel button in the icon
     * container stops the tracked upload.
     */
    private val binding = LayoutHcMsgImageBinding.inflate(LayoutInflater.from(context), this, false)
        .apply {
            addView(root)
            hcIconContainer.onCancelClick { cancelUpload() }
        }

    /**
     * Created on the first read of loadingDelegateValue; the !! means that read must happen when a
     * lifecycle owner is found in the view tree, as on an attached view.
     */
    private val loadingDelegate = lazy { Loading(findViewTreeLifecycleOwner()!!) }
    private val loadingDelegateValue by loadingDelegate
    /**
     * Path and cid waiting for the view to attach before subscribing; cleared once used.
     */
    private var pendingUpload: Pair<String, String>? = null

    fun setImage(uri: SUri?, realUrl: String?, cid: String) {
        // Extracts the image link from the given text, falling back to the text itself
        this.realUrl =
            if (realUrl == null) null else try {
                """(http[s]?:\/\/[^\\\n\s]+(?:(?:\.png|jpg|jpeg|gif|svg)))[^,;\s]*\)?""".toRegex()
                    .find(realUrl)?.groups?.get(1)?.value ?: realUrl
            } catch (e: Exception) {
                realUrl
            }

        // A local URI takes priority over realUrl.
        if (uri != null) {
            val imageView = binding.image
            if (imageView.context.isValidForImageLoading()) {
                // Cancels any earlier request on this view, so a late result cannot overwrite the
                // new image.
                CoilUtils.dispose(imageView)
                // A transparent 1x1 placeholder keeps the view blank while loading; Size.ORIGINAL
                // loads the image at its own size.
                val placeholder: Drawable = ColorDrawable(0)
                placeholder.setBounds(0, 0, 1, 1)
                val loader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(uri.uri)
                    .target(imageView)
                    .size(Size.ORIGINAL)
                    .placeholder(placeholder)
                    .error(R.drawable.hc_ic_image_error)
                    .target(ResizeTarget(imageView))
                    .build()
                loader.enqueue(request)
            }
            val path = uri.uri?.toString()
            if (path != null) {
                // Progress is tracked by local path and cid, in the lifecycle of the view's tree:
                // a view not yet attached subscribes when it is. With no path the loading
                // indicator is hidden.
                if (isAttachedToWindow) loadingDelegateValue.subscribeByPath(path, cid) else pendingUpload = path to cid
            } else {
                setLoading(false)
            }
        } else if (realUrl != null) {
            // realUrl is non-null here, so the stored extracted link is non-null too and is the
            // one loaded.
            binding.image.loadImage(this.realUrl ?: realUrl)
        } else {
            // With neither source, the image is cleared and any running request is cancelled.
            val imageView = binding.image
            imageView.setImageBitmap(null)
            CoilUtils.dispose(imageView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A deferred subscription from setImage wins and returns early; otherwise an existing
        // delegate re-subscribes to the file it was tracking, as after a detach.
        pendingUpload?.let { (path, cid) ->
            pendingUpload = null
            loadingDelegateValue.subscribeByPath(path, cid)
            return
        }
        if (loadingDelegate.isInitialized())
            loadingDelegateValue.run {
                subscribeByPath(fileName, expectedName)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only an existing delegate is unsubscribed, because reading it here would create one.
        if (loadingDelegate.isInitialized())
            loadingDelegateValue.unsubscribe()
    }

    override fun setLoading(isLoading: Boolean) {
        // GONE removes the progress container from layout when idle.
        binding.hcIconContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.hcIconContainer.setLoading(isLoading)
    }

    /**
     * Routes delegate callbacks into this view: progress goes to the icon container and failures
     * go to the message listener.
     */
    inner class Loading(owner: LifecycleOwner) : LoadingDelegate(owner) {

        override fun onProgress(progress: Float) {
            binding.hcIconContainer.onProgressChanged(progress)
        }

        override fun handleFailure(isCancelled: Boolean) {
            // Stops listening before asking for removal, so no further progress reaches a view
            // being dropped; isCancelled is passed through unchanged.
            unsubscribe()
            innerListener.onPartRemoveRequested(this@HcImagePartView, isCancelled)
        }

        override fun showLoading(isLoading: Boolean) {
            this@HcImagePartView.setLoading(isLoading)
        }

    }

    /**
     * Acts only when the delegate has a file name.
     */
    private fun cancelUpload() = loadingDelegateValue.run {
        fileName?.let { cancelUpload(it, expectedName.orEmpty()) }
    }
}
