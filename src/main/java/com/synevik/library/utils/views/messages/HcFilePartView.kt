/*
 * Shows a message's file and follows its upload through a LoadingDelegate tied to the view tree's
 * lifecycle. bindFile fills in the name and size. When the file has a URI, bindFile subscribes by
 * path at once if the view is attached, and it remembers the path so each later attach subscribes
 * again; a detach unsubscribes. Progress updates the icon, and handleFailure asks the inner
 * listener to remove this part.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartFileBinding
import com.synevik.library.ui.models.messages.MessageModel

/**
 * A file of a message: its name and size; while the file uploads the icon shows the progress and
 * cancels the upload on a tap.
 */
class HcFilePartView(context: Context) : ConstraintLayout(context), ProgressListener {

    val binding = LayoutHcPartFileBinding.inflate(LayoutInflater.from(context), this, true)

    var author: Boolean = false
    var isPrivate: Boolean = false

    private var innerListener: HcMessageView.InnerListener? = null

    /**
     * Lazy because the view tree's lifecycle owner is found only once the view is attached; with
     * no owner found, the !! throws.
     */
    private val loadingDelegate = lazy { Loading(findViewTreeLifecycleOwner()!!) }

    init {
        binding.progressIcon.setImageResource(R.drawable.hc_ic_file)
        binding.progressIcon.onCancelClick {
            // A cancel tap creates the delegate if needed and cancels only when it holds a file
            // name.
            loadingDelegate.value.run { fileName?.let { cancelUpload(it, expectedName.orEmpty()) } }
        }
    }

    fun setInnerListener(listener: HcMessageView.InnerListener) {
        innerListener = listener
    }

    fun bindFile(file: MessageModel.File, cid: String) {
        binding.fileName.text = file.name
        // A ready size string wins. Otherwise a positive byte count, such as 2048, is formatted as
        // a short size label, and zero or less shows nothing.
        binding.fileSize.text = file.size ?: if (file.fileSize > 0) Formatter.formatShortFileSize(context, file.fileSize) else ""
        val path = file.uri?.uri?.toString()
        if (path != null) {
            if (isAttachedToWindow) loadingDelegate.value.subscribeByPath(path, cid)
            // The path is kept even after subscribing, so a detach and re-attach subscribes again;
            // a file without a URI clears it.
            pendingPath = path to cid
        } else pendingPath = null
    }

    private var pendingPath: Pair<String, String>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingPath?.let { (path, cid) -> loadingDelegate.value.subscribeByPath(path, cid) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Checked first, so a view that never subscribed does not create the delegate just to
        // unsubscribe.
        if (loadingDelegate.isInitialized()) loadingDelegate.value.unsubscribe()
    }

    override fun setLoading(loading: Boolean) {
        binding.progressIcon.setLoading(loading)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.contentLayout.setOnLongClickListener(l)
    }

    private inner class Loading(owner: LifecycleOwner) : LoadingDelegate(owner) {

        override fun onProgress(progress: Float) {
            binding.progressIcon.onProgressChanged(progress)
        }

        override fun handleFailure(isCancelled: Boolean) {
            // Forgetting the path stops the next attach from subscribing to the failed upload
            // again.
            unsubscribe()
            pendingPath = null
            innerListener?.onPartRemoveRequested(this@HcFilePartView, isCancelled)
        }

        public override fun showLoading(show: Boolean) {
            setLoading(show)
        }
    }
}
