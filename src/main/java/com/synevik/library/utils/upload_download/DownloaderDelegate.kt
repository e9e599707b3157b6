/*
 * Downloads a file by URL, first trying Coil's image disk cache and otherwise handing the URL to
 * the system DownloadManager, then reports the outcome through a Listener. download records each
 * enqueued id with its target file, and marks silent ones. The onDownloadComplete receiver looks
 * those records up to choose the callback. Silent requests end in onFileReady with a FileProvider
 * content URI. Visible ones end in onDownloadCompleted, or in onSaved when a cached image is
 * copied into MediaStore.
 */
package com.synevik.library.utils.upload_download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import coil.Coil
import com.synevik.library.ui.models.PickerManager
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.extensions.nullIfBlank
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import java.io.File

class DownloaderDelegate(
    internal val context: Context?,
    private val logger: HcLogger,
) {
    /**
     * Read once at construction and used by the receiver, while tryServeFromCache reads
     * PickerManager.authority again at call time.
     */
    private val authority: String? = PickerManager.authority
    /**
     * Maps DownloadManager ids to the expected destination, which serves as the fallback when the
     * system row has no local URI.
     */
    private val downloadFiles = mutableMapOf<Long, File>()
    private val silentDownloadIds = arrayListOf<Long>()

    // Handles the DownloadManager's download-complete broadcasts
    val onDownloadComplete = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent) {
            if (c != null) {
                val downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1
                )
                // Broadcasts for ids this instance never enqueued have no entry and are ignored.
                val stored = downloadFiles[downloadId] ?: return
                // Null when the download did not finish successfully.
                val file = completedFile(c, downloadId, stored)
                if (file == null) {
                    if (downloadId in silentDownloadIds) {
                        listener?.onDownloadFailed()
                    } else {
                        listener?.onDownloadError()
                    }
                    return
                }
                // A silent download needs a FileProvider authority to share the file; without one
                // it is reported as failed.
                if (downloadId in silentDownloadIds) {
                    val uri = this@DownloaderDelegate.authority?.let {
                        FileProvider.getUriForFile(c, it, file)
                    }
                    if (uri != null) {
                        listener?.onFileReady(SUri(c, uri))
                    } else {
                        listener?.onDownloadFailed()
                    }
                } else {
                    listener?.onDownloadCompleted()
                }
            }
        }
    }

    var listener: Listener? = null

    // Returns the file DownloadManager actually wrote, or null when the download did not succeed.
    private fun completedFile(c: Context, downloadId: Long, fallback: File): File? {
        val dm = c.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status != DownloadManager.STATUS_SUCCESSFUL) return null
            val local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
            // COLUMN_LOCAL_URI holds a file URI whose path names the written file. When the column
            // or its path is null, the stored File is used instead.
            return local?.let { Uri.parse(it).path }?.let { File(it) } ?: fallback
        }
        return null
    }

    fun download(url: String, filename: String?, isSilent: Boolean) {
        val context = context ?: return
        try {
            // A cache hit handles the whole request, including its callbacks, so nothing is
            // enqueued.
            if (!tryServeFromCache(context, url, isSilent)) {
                listener?.onDownloadStarted()
                // The name comes from filename, else from the last URL path segment. If that is
                // blank, as for a URL ending in a slash, a formatted timestamp is used.
                val name = (filename ?: url.substringAfterLast("/")).ifBlank {
                    formatDate(System.currentTimeMillis())
                }
                // Each of ? : " * / < > and space becomes an underscore, so "report:v2 final.pdf"
                // becomes "report_v2_final.pdf".
                val sanitizedName = name.replace("([?:\"*/<> ])".toRegex(), "_")
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    sanitizedName
                )
                val request = DownloadManager.Request(Uri.parse(url))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setNotificationVisibility(
                        if (isSilent) {
                            // Silent downloads show progress but no notification after completion,
                            // while visible ones keep a completed notification.
                            DownloadManager.Request.VISIBILITY_VISIBLE
                        } else {
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        }
                    )
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        sanitizedName
                    )
                    .setTitle(sanitizedName)
                    .setDescription("Downloading")
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)

                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val id = downloadManager.enqueue(request)
                // Recording the id is what lets onDownloadComplete react to it, and the silent
                // flag decides which callbacks it gets.
                downloadFiles[id] = file
                if (isSilent) {
                    silentDownloadIds.add(id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including one from the cache path, ends in a failure callback. A
            // SecurityException on Android 10 or lower also logs a permission hint.
            if (e is SecurityException && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                logger.logError(
                    "HCLog",
                    "Permission denied for downloading files.\n For Android 10 and below, please add" +
                            " the WRITE_EXTERNAL_STORAGE permission in your manifest file."
                )
            }
            if (isSilent) {
                listener?.onDownloadFailed()
            } else {
                listener?.onDownloadError()
            }
        }
    }

    // Serves the file from Coil's disk cache; returns false when it isn't cached there
    private fun tryServeFromCache(context: Context, url: String, isSilent: Boolean): Boolean {
        // The snapshot is opened twice, once per path, and each is closed right after its path is
        // taken. A missing disk cache or entry counts as a cache miss.
        val contentUri = Coil.imageLoader(context).diskCache?.openSnapshot(url)?.use { snapshot ->
            Uri.fromFile(snapshot.data.toFile())
        } ?: return false
        val metadataUri = Coil.imageLoader(context).diskCache?.openSnapshot(url)?.use { snapshot ->
            Uri.fromFile(snapshot.metadata.toFile())
        } ?: return false
        val metadataFile = metadataUri.toFile()
        if (!metadataFile.exists()) return false
        val suri = SUri().apply {
            uri = contentUri
            metadataFile.bufferedReader().use { r ->
                r.readLines()
            }.forEach {
                // Each metadata line is split on colons, and the first and last parts are kept.
                // For example, "content-type: image/png" gives mimeType image/png and mimeSubtype
                // png. Header names match only in lowercase, and a value containing a colon keeps
                // only its last part.
                val line = it.split(":")
                val name = line.firstOrNull() ?: return@forEach
                val value = line.lastOrNull()?.trim()
                // A content-disposition of attachment; filename=cat.jpg sets fileName to cat.jpg.
                // Fields with no matching line keep whatever SUri() set.
                when (name) {
                    "content-length" -> size = value?.toLongOrNull() ?: 0
                    "content-type" -> {
                        val type = value ?: "image/*"
                        mimeType = type
                        mimeSubtype = type.substringAfter("/")
                    }
                    "content-disposition" ->
                        fileName = Regex("filename=(.*)").find(value ?: "")?.groups?.get(1)?.value ?: ""
                }
            }
        }
        if (isSilent) {
            // With no authority, or a FileProvider call that throws, the method returns false, so
            // download falls back to DownloadManager.
            val uri = try {
                PickerManager.authority?.let {
                    FileProvider.getUriForFile(context, it, suri.uri!!.toFile())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return false
            listener?.onFileReady(SUri(context, uri))
        } else {
            context.contentResolver.let { cr ->
                listener?.onDownloadStarted()
                // Images go to the primary external volume on Android 10 and up, and to the legacy
                // external content URI before that.
                val collection =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, suri.fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, suri.mimeType)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // IS_PENDING hides the new row from other apps until the copy finishes and
                        // the flag is reset to 0 below.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                }
                val resolvedUri = cr.insert(collection, values)
                if (resolvedUri == null) {
                    listener?.onDownloadFailed()
                } else {
                    val copied = try {
                        cr.openInputStream(suri.uri)?.use { s ->
                            cr.openOutputStream(resolvedUri)?.use { o ->
                                s.copyTo(o)
                                true
                            }
                        } ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (!copied) {
                        // A partly written or empty row is removed so no broken entry stays in
                        // MediaStore.
                        cr.delete(resolvedUri, null, null)
                        listener?.onDownloadFailed()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.clear()
                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                            cr.update(resolvedUri, values, null, null)
                        }
                        listener?.onSaved()
                    }
                }
            }
        }
        // Returns true after any attempt on a cache hit, even a failed MediaStore save, so
        // download enqueues nothing.
        return true
    }

    /**
     * onDownloadStarted fires before a DownloadManager enqueue and before a cache copy into
     * MediaStore. onSaved follows only that copy, and onDownloadCompleted follows only a visible
     * DownloadManager download.
     */
    interface Listener {
        fun onSaved()
        fun onDownloadError()
        fun onDownloadStarted()
        fun onDownloadCompleted()
        fun onDownloadFailed()
        fun onFileReady(uri: SUri)
    }
}
