/*
 * Tracks the upload state of one file path and drives a loading UI that subclasses implement
 * through showLoading and onProgress. subscribeByPath checks the UploadWarden queues to decide
 * whether the path is uploading. If it is, it launches a coroutine in the lifecycle owner's scope
 * that collects progress events for that path. Each event is turned into showLoading, onProgress,
 * handleFailure or unsubscribe calls. subscriptionJob, fileName and expectedName hold the state of
 * the current subscription.
 */
package com.synevik.library.utils.views.messages

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import kotlin.LazyThreadSafetyMode

abstract class LoadingDelegate(internal val lifecycleOwner: LifecycleOwner) : KoinComponent {

    /**
     * The one active progress collector; each subscribe replaces it and unsubscribe clears it.
     */
    var subscriptionJob: Job? = null
    var fileName: String? = null
    /**
     * Resolved from the component's own Koin scope when it has one, otherwise from hcKoin().
     */
    internal val uploadWarden by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) {
            this.scope.get<UploadWarden>()
        } else {
            hcKoin().get<UploadWarden>()
        }
    }

    private val logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) this.scope.get<HcLogger>()
        else hcKoin().get<HcLogger>()
    }

    var expectedName: String? = ""

    override fun getKoin(): Koin {
        return hcKoin()
    }

    abstract fun showLoading(show: Boolean)

    /**
     * The default handling only ends the subscription, whether or not the load was cancelled.
     */
    protected open fun handleFailure(isCancelled: Boolean) {
        unsubscribe()
    }

    protected abstract fun onProgress(progress: Float)

    fun subscribeByPath(fileName: String?, expectedName: String? = "") {
        if (fileName == null) {
            logger.log("LoadingDelegate", "Can't subscribe. The fileName is null")
            return
        }

        this.fileName = fileName
        this.expectedName = expectedName
        // A path counts as uploading if any of these hold: it has a queue key, it has a work id,
        // or it sits in the subscription queue.
        var isUpload = uploadWarden.uploadQueueKeys[fileName] != null ||
                uploadWarden.uploadWorkIds[fileName] != null

        val inSubscriptionQueue = fileName in uploadWarden.subscriptionQueue
        isUpload = isUpload || inSubscriptionQueue

        logger.log("LoadingDelegate", "isUpload: $isUpload")

        this@LoadingDelegate.showLoading(isUpload)

        // The old job is cancelled first so that subscribing again never leaves two collectors
        // updating one view. When the path is not uploading, no new job is started.
        subscriptionJob?.cancel()
        subscriptionJob = null
        if (isUpload) {
            subscriptionJob = lifecycleOwner.lifecycleScope.launch {
                uploadWarden
                    .progressFlowReadOnly
                    .filter { it.uriPath == fileName }
                    .collect {
                        when (it) {
                            is UploadWarden.FileDownloadProgressState.FailedLoad -> {
                                // A cancelled failure counts only when its cid equals
                                // expectedName. With expectedName "a", a cancel for cid "b" is
                                // ignored, while a non-cancelled failure for "b" is handled.
                                if (it.cid == expectedName || !it.isCanceled) {
                                    handleFailure(it.isCanceled)
                                    // This cancels the coroutine that is running this collector,
                                    // so no later events are processed.
                                    unsubscribe()
                                }
                            }

                            is UploadWarden.FileDownloadProgressState.ProgressDownload -> {
                                showLoading(true)
                                // Download events carry no fraction, so progress is reset to zero.
                                onProgress(0f)
                            }
                            is UploadWarden.FileDownloadProgressState.ProgressUpload -> {
                                showLoading(true)
                                onProgress(it.progress)
                            }
                            is UploadWarden.FileDownloadProgressState.SuccessLoad -> unsubscribe()
                        }
                    }

            }
            this@LoadingDelegate.showLoading(true)
        }
    }

    fun cancelUpload(path: String, cid: String) = uploadWarden.cancelUpload(lifecycleOwner, path, cid)

    /**
     * The loading UI is hidden before the collector is cancelled.
     */
    fun unsubscribe() {
        showLoading(false)
        subscriptionJob?.cancel()
        subscriptionJob = null
    }

    companion object
}
