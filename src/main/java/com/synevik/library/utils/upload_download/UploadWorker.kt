/*
 * Uploads files named by content URIs in the worker's input data and reports what happened to each
 * one as a single WorkManager result. doWork takes every input value whose key contains "path".
 * startUpload runs uploadUri for all of them at once and merges their per-file results. uploadUri
 * either reuses a FilesDao row that is already UPLOADED and has a matching size, or reads the
 * bytes and sends them through the remote repository as a multipart part. It then records the row
 * as UPLOADED, or as ERROR on failure. Progress is published with setProgress under the same URI
 * string that keys the FilesDao row.
 */
package com.synevik.library.utils.upload_download

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.URLDecoder
import java.net.URLEncoder

@SuppressLint("RestrictedApi")
class UploadWorker(appContext: Context, workerParams: WorkerParameters) :
	CoroutineWorker(appContext, workerParams),
	KoinComponent
{

	private val context = appContext

	private val remoteRepository: HcRemoteRepository by inject()

	private val filesDao: FilesDao by inject()

	private val logger: HcLogger by inject()

	// Injected fields are resolved lazily from the container that hcKoin() returns, on their first
	// use.
	override fun getKoin(): Koin
	{
		return hcKoin()
	}

	override suspend fun doWork(): Result
	{
		val uris = mutableListOf<SUri>()

		for ((key, value) in inputData.keyValueMap) {

			// Keys are matched by substring, so "path_0" and "path_1" each add one URI to upload.
			if (key.contains("path")) {
				val uriPath = value.toString()
				uris.add(SUri(context, Uri.parse(uriPath)))
			}

		}

		return startUpload(uris.toList())
	}

	// Uploads run concurrently. An empty list yields the "Failed to upload all files" failure,
	// because the first branch only checks that no success produced a path and nothing failed.
	private suspend fun startUpload(uris: List<SUri>): Result = coroutineScope {
		val results = uris.map { sUri ->
			async {
				uploadUri(sUri)
			}
		}.awaitAll()

		val failures = results.filterIsInstance<Result.Failure>()
		val successes = results.filterIsInstance<Result.Success>()

		val files = successes.mapNotNull { it.outputData.getString(DATA_PATH) }.toTypedArray()

		when {
			files.isEmpty() && failures.isEmpty() -> {
				Result.failure(
					workDataOf(DATA_MESSAGE to "Failed to upload all files")
				)
			}

			failures.isEmpty() -> {
				Result.success(
					workDataOf(DATA_FILES to files)
				)
			}

			// This branch runs only when at least one upload failed. If every upload failed, the
			// work fails with each failure's message on its own line. With 3 uploads and 1
			// failure, the else branch succeeds, returning 2 paths plus a partial-failure message.
			failures.size == results.size -> {
				Result.failure(
					workDataOf(DATA_MESSAGE to "Failed to upload all files\n - ${failures.joinToString(separator = "\n - ") { it.outputData.getString(DATA_MESSAGE) ?: "" }}")
				)
			}

			else -> {
				Result.success(
					workDataOf(
						DATA_FILES to files,
						DATA_MESSAGE to "Failed to upload some files\n - ${failures.joinToString(separator = "\n - ") { it.outputData.getString(DATA_MESSAGE) ?: "" }}"
					)
				)
			}
		}
	}

	private suspend fun uploadUri(sUri: SUri): Result = coroutineScope {
		// The URI string serves as the FilesDao key, the reported path and the progress path, so
		// all three refer to the same file.
		val inputDataKey = sUri.uri.toString()

		val originalFile = filesDao.getFileById(inputDataKey)
		// An uploaded row with the same size as the file is reused without a network call; the
		// pending row the sender stores before the upload is not.
		if (originalFile == null || originalFile.status != DFile.Status.UPLOADED ||
		    originalFile.size != sUri.size) {

			filesDao.updateStatus(inputDataKey, DFile.Status.UPLOADING)

			// Exceptions are caught here and turned into a failure Result rather than thrown. A
			// throw inside async would cancel the sibling uploads in startUpload's coroutineScope.
			try {
				val inputStream = context.contentResolver.openInputStream(sUri.uri)
				                  ?: throw IllegalStateException("Can't read file")
				// The whole file is held in memory as one byte array before sending.
				val fileBytes = inputStream.use { it.readBytes() }
				val filePart = buildFilePart(
					name = sUri.name ?: "",
					contentType = sUri.mimeType.orEmpty(),
					bytes = fileBytes,
					onProgress = { progress ->
						launch {
							updateProgress(progress, inputDataKey)
						}
					}
				)
				val nResponseUpload = remoteRepository.apiUpload.uploadFileAsync(
					file = filePart
				)

				// The name was URL-encoded in buildFilePart, so the server's name is decoded here.
				// If decoding throws, the raw name is kept.
				val originalFilename = withContext(Dispatchers.IO) {
					try {
						URLDecoder.decode(nResponseUpload.fileName, Charsets.UTF_8.name())
					}
					catch (e: Exception) {
						nResponseUpload.fileName
					}
				}

				val resultData = workDataOf(
					DATA_ORIGINAL_FILENAME to originalFilename,
					DATA_URL to nResponseUpload.url,
					DATA_FORMAT to nResponseUpload.format,
					DATA_CDN_NAME to nResponseUpload.cdnName,
					DATA_SIZE to (nResponseUpload.size ?: 0L),
					DATA_MIME_TYPE to sUri.mimeType,
					DATA_PATH to sUri.uri.toString()
				)

				// The row is read again after the upload. An existing row keeps its own name, size
				// and type, and only cdnName, url and status take new values. With no row, one is
				// built from the server response instead.
				val dFile = filesDao.getFileById(inputDataKey)
				if (dFile != null) {
					filesDao.updateFile(
						DFile(
							uri = dFile.uri,
							name = dFile.name,
							cdnName = nResponseUpload.cdnName ?: "",
							size = dFile.size,
							url = nResponseUpload.url ?: "",
							type = dFile.type,
							status = DFile.Status.UPLOADED
						)
					)
				}
				else {
					filesDao.insertFile(
						DFile(
							uri = inputDataKey,
							name = originalFilename ?: "",

							cdnName = nResponseUpload.cdnName ?: "",
							size = nResponseUpload.size ?: 0L,
							url = nResponseUpload.url ?: "",
							type = sUri.mimeType.orEmpty(),

							status = DFile.Status.UPLOADED
						)
					)
				}

				Result.success(resultData)
			}
			catch (e: Exception) {
				logger.logError("HCLog", "Upload error: ${e.localizedMessage}")

				e.printStackTrace()

				val resultData = workDataOf(
					DATA_PATH to inputDataKey,
					DATA_MESSAGE to e.localizedMessage
				)

				filesDao.updateStatus(inputDataKey, DFile.Status.ERROR)

				Result.failure(resultData)
			}
		}
		else {
			// No network call is made here. Both format and mimeType come from the stored type.
			logger.logDebug("HCLog", "File already uploaded: ${originalFile.url}")

			val resultData = workDataOf(
				DATA_ORIGINAL_FILENAME to originalFile.name,
				DATA_URL to originalFile.url,
				DATA_FORMAT to originalFile.type,
				DATA_CDN_NAME to originalFile.cdnName,
				DATA_SIZE to originalFile.size,
				DATA_MIME_TYPE to originalFile.type,
				DATA_PATH to sUri.uri.toString()
			)

			Result.success(resultData)
		}
	}

	private fun buildFilePart(
		name: String,
		contentType: String,
		bytes: ByteArray,
		onProgress: (Float) -> Unit
	): MultipartBody.Part {
		// The name is encoded as UTF-8 form data, so "a b.pdf" becomes "a+b.pdf".
		val urlEncodedName = URLEncoder.encode(name, "utf-8")

		val body = bytes.toRequestBody(contentType.toMediaTypeOrNull())
		// The wrapped body reports write progress, which is logged and then passed to onProgress.
		val countingBody = CountingRequestBody(bytes, body, { progress ->
			logger.logDebug("WRITE_PROGRESS", "progress: $progress")
			onProgress(progress)
		})

		return MultipartBody.Part.createFormData("file", urlEncodedName, countingBody)
	}

	companion object {
		/**
		 * "path" is both the output key and the substring doWork looks for in input keys.
		 */
		const val DATA_PATH = "path"
		const val DATA_MESSAGE = "message"
		const val DATA_FILES = "files"
		const val DATA_ORIGINAL_FILENAME = "originalFilename"
		const val DATA_URL = "url"
		const val DATA_FORMAT = "format"
		const val DATA_CDN_NAME = "cdnName"
		const val DATA_SIZE = "size"
		const val DATA_MIME_TYPE = "mimeType"
	}

}

/**
 * Progress is scaled by 100, so 0.25 becomes 25.0. It is sent with the path so observers can tell
 * which concurrent upload it belongs to.
 */
private suspend fun UploadWorker.updateProgress(progress: Float, inputDataKey: String) {
	this.setProgress(
		workDataOf(
			"progress" to progress * 100,
			"path" to inputDataKey
		)
	)
}
