/*
 * Runs file uploads for conversations through WorkManager and lets several callers share one
 * in-flight upload per URI. upload first joins any request already carrying one of the given URIs.
 * It then enqueues one UploadWorker request for the URIs not yet keyed, suspending at each step
 * until that request ends. uploadQueueKeys maps a URI to its request id, and pathMessagesRelation
 * records which cid waits on which URI; cancelUpload reads both to decide whether to stop the
 * work. handleWorkData turns each WorkInfo into events on progressFlow, resumes the waiting caller
 * and clears finished files through forgetFile.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.upload_download.UploadWorker
import com.synevik.library.utils.uri.SUri
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadWarden(val context: Context, val logger: HcLogger) {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * the value is dropped when nobody collects, so events sent before a screen subscribes are
     * lost.
     */
    private val progressFlow = MutableSharedFlow<FileDownloadProgressState>()
    val progressFlowReadOnly = progressFlow.asSharedFlow()

    /**
     * Maps a URI string to the id of the work request uploading it; a non-null entry is what marks
     * a URI as in flight for both subscribeOnUploading and uploadFiles.
     */
    internal val uploadQueueKeys: MutableMap<String, UUID> = ConcurrentHashMap()
    internal val uploadWorkIds: MutableMap<String, UUID> = ConcurrentHashMap()
    /**
     * Holds (cid, URI string) pairs; being a set, adding the same pair twice keeps one, and
     * cancelUpload counts pairs per URI to learn how many cids share an upload.
     */
    private val pathMessagesRelation: MutableSet<Pair<String, String>> =
        CopyOnWriteArraySet()

    /**
     * Entries are removed when a URI is keyed to a request or forgotten.
     */
    val subscriptionQueue = CopyOnWriteArraySet<String>()

    /**
     * Returns the output file paths of the joined request followed by those of the new one; a
     * failed step throws OpenFileException and a cancelled one throws CancellationException, so
     * uploadFiles never runs after a join that did not succeed.
     */
    suspend fun upload(
        lifecycleOwner: LifecycleOwner,
        list: List<SUri>,
        cid: String
    ): ArrayList<String?> {
        val alreadyStartedList = arrayListOf<String?>()
        // This runs first, so if it joins an existing request the URIs of that request are
        // keyed and uploadFiles enqueues only the rest.
        subscribeOnUploading(list, cid, lifecycleOwner, alreadyStartedList)
        uploadFiles(list, cid, lifecycleOwner, alreadyStartedList)
        return alreadyStartedList
    }

    private suspend fun subscribeOnUploading(
        list: List<SUri>,
        cid: String,
        lifecycleOwner: LifecycleOwner,
        alreadyStartedList: ArrayList<String?>
    ) {
        // The first URI already in flight picks the request; the list's URIs keyed to it join it.
        val workUUID = list.find { uploadQueueKeys[it.uri.toString()] != null }?.let {
            uploadQueueKeys[it.uri.toString()]
        }
        // Only one existing request is joined per call: the one keyed to the first in-flight URI
        // of the list.
        if (workUUID != null) {
            list.filter { uploadQueueKeys[it.uri.toString()] == workUUID }.forEach {
                val uri = it.uri.toString()
                uploadQueueKeys[uri] = workUUID
                // Recording this cid against the URI raises the count that cancelUpload checks, so
                // one cid cancelling does not stop work that others still share.
                pathMessagesRelation.add(Pair(cid, uri))
                subscriptionQueue.remove(uri)
            }
            alreadyStartedList.addAll(
                suspendCancellableCoroutine<List<String?>> { cont ->
                    WorkManager.getInstance(context)
                        .getWorkInfoByIdLiveData(workUUID)
                        .observe(lifecycleOwner) {
                            // The observer stays registered after the continuation resumes, so
                            // later WorkInfo updates still emit events; the isActive checks in
                            // handleWorkData keep it from resuming twice.
                            handleWorkData(lifecycleOwner, cont, it!!)
                        }
                }
            )
        }
    }

    fun cancelUpload(lifecycleOwner: LifecycleOwner, uriPath: String, cid: String) {
        lifecycleOwner.lifecycleScope.launch {
            // Example: cids A and B both wait on one URI, so count is 2 and A's cancel only drops
            // A's pair and emits a canceled FailedLoad; when B then cancels, count is 1 and the
            // work itself is cancelled.
            val count = pathMessagesRelation.count { it.second == uriPath }
            val workUUID = uploadQueueKeys[uriPath]
            if (workUUID != null) {
                if (count <= 1) {
                    WorkManager.getInstance(context).cancelWorkById(workUUID)
                    // This clears the key and every pair for the path, so the pair removal below
                    // then finds nothing left.
                    forgetFile(uriPath)
                }
                progressFlow.emit(
                    FileDownloadProgressState.FailedLoad(
                        uriPath = uriPath,
                        cid = cid,
                        isCanceled = true
                    )
                )
                pathMessagesRelation.remove(Pair(cid, uriPath))
                logState()
            } else {
                // A path with no key has already finished or failed, or was never started, so
                // nothing is emitted for it.
                logger.log("HCMessagesSender", "Upload worker not found")
            }
        }
    }

    suspend fun uploadFiles(
        list: List<SUri>,
        cid: String,
        lifecycleOwner: LifecycleOwner,
        filesList: ArrayList<String?>
    ) {
        // Only URIs with no request yet are sent; if all are keyed, nothing is enqueued and
        // filesList keeps what the join step added.
        val uploading = list.filter { uploadQueueKeys[it.uri.toString()] == null }
        if (uploading.isEmpty()) return
        filesList.addAll(
            suspendCancellableCoroutine<List<String?>> { cont ->
                val data: MutableMap<String, String> = LinkedHashMap()
                // Each URI becomes an input key by its position: with two URIs the worker gets
                // path0 and path1.
                uploading.forEachIndexed { index, uriInfo ->
                    data["path$index"] = uriInfo.uri.toString()
                }
                val inputData = Data.Builder().putAll(data as Map<String, Any>).build()

                val uploadRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                    .setInputData(inputData)
                    .build()
                WorkManager.getInstance(context)
                    .beginWith(listOf(uploadRequest))
                    .enqueue()

                val uploadId = uploadRequest.id
                WorkManager.getInstance(context)
                    .getWorkInfoByIdLiveData(uploadId)
                    .observe(lifecycleOwner) {
                        handleWorkData(lifecycleOwner, cont, it!!)
                    }

                // The block runs before the coroutine suspends, so these keys are set at once and
                // a later upload call finds the URIs in flight instead of enqueuing them again.
                uploading.forEach {
                    val uri = it.uri.toString()
                    uploadQueueKeys[uri] = uploadId
                    pathMessagesRelation.add(Pair(cid, uri))
                    subscriptionQueue.remove(uri)
                }
            }
        )
    }

    fun logState() {
        Log.d("UploadWarden", "uploadQueueKeys: $uploadQueueKeys")
        Log.d("UploadWarden", "pathMessagesRelation: $pathMessagesRelation")
        Log.d("UploadWarden", "subscriptionQueue: $subscriptionQueue")
    }

    /**
     * Drops every trace of one path: its request key, its pairs for all cids and its
     * subscriptionQueue entry; it is called when a file's work ends or its last waiting cid
     * cancels.
     */
    fun forgetFile(file: String?) {
        uploadQueueKeys.remove(file)

        val temp = arrayListOf<Pair<String, String>>()
        pathMessagesRelation.forEach {
            if (it.second == file) {
                temp.add(it)
            }
        }
        pathMessagesRelation.removeAll(temp)

        subscriptionQueue.remove(file)

        logState()
    }

    sealed class FileDownloadProgressState(
        open val uriPath: String?
    ) {
        class ProgressUpload(
            override val uriPath: String?,
            val progress: Float
        ) : FileDownloadProgressState(uriPath)

        class ProgressDownload protected constructor() : FileDownloadProgressState(null) {
            override val uriPath: String?
                get() = null
        }

        /**
         * cid is null when the worker failed, and holds the cancelling cid when a caller
         * cancelled.
         */
        class FailedLoad(
            override val uriPath: String,
            val cid: String?,
            val isCanceled: Boolean
        ) : FileDownloadProgressState(uriPath)

        class SuccessLoad(override val uriPath: String) : FileDownloadProgressState(uriPath)

    }

    /**
     * Reads the worker's "files" output array to drive per-file events, and maps FAILED to an
     * exception, CANCELLED to cancellation, empty output to progress and anything else to success.
     */
    private fun handleWorkData(
        lifecycleOwner: LifecycleOwner,
        cont: CancellableContinuation<List<String?>>,
        it: WorkInfo
    ) {
        val outputData = it.outputData
        val output = Collections.unmodifiableMap(outputData.keyValueMap)
        val files = outputData.getStringArray("files")
        val filesList = files?.toList()
        if (it.state == WorkInfo.State.FAILED) {
            filesList?.forEach { p ->
                lifecycleOwner.lifecycleScope.launch {
                    progressFlow.emit(
                        FileDownloadProgressState.FailedLoad(
                            uriPath = p!!,
                            cid = null,
                            isCanceled = false
                        )
                    )
                }
                forgetFile(p)
            }
            // Every output file has received a non-canceled FailedLoad and been forgotten before
            // the caller gets OpenFileException.
            if (cont.isActive) cont.resumeWithException(OpenFileException())
            return
        }
        if (it.state == WorkInfo.State.CANCELLED) {
            // Cancelling the continuation makes the suspended upload call throw
            // CancellationException; no per-file event is sent in this case.
            if (cont.isActive) cont.cancel()
            return
        }

        // Empty output before success is read as a progress update, and success as success.
        if (output.isEmpty() && it.state != WorkInfo.State.SUCCEEDED) {
            // progress
            val progress = it.progress
            lifecycleOwner.lifecycleScope.launch {
                // A progress update without a path is ignored, and a missing progress value is
                // read as 0f.
                val uri = progress.getString("path") ?: return@launch
                val percentage = progress.getFloat("progress", 0f)
                progressFlow.emit(
                    FileDownloadProgressState.ProgressUpload(
                        uriPath = uri,
                        progress = percentage
                    )
                )
                logger.log("HCMessagesSender", "Progress $uri: $percentage")
            }
        } else {
            // success
            filesList?.forEach { p ->
                lifecycleOwner.lifecycleScope.launch {
                    progressFlow.emit(
                        FileDownloadProgressState.SuccessLoad(p!!)
                    )
                }
                forgetFile(p)
            }

            // A success without a files array resumes the caller with an empty list.
            if (cont.isActive) cont.resume(filesList ?: emptyList())
        }
    }
}
