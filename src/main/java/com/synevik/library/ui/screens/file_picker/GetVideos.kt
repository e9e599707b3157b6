/*
 * Queries MediaStore's external files table for the 20 most recently modified images and videos
 * and maps each row to an ImageFile or VideoFile. On API 26 and later, the limit, sort and
 * selection travel in a query Bundle. On older versions, the limit is appended to the SQL sort
 * string. Videos also carry a formatted duration and a mini thumbnail. Rows whose MIME type names
 * neither kind are skipped.
 */
package com.synevik.library.ui.screens.file_picker

import com.synevik.library.ui.screens.file_picker.models.MediaFile

import android.content.ContentResolver
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf
import com.synevik.library.ui.screens.file_picker.models.ImageFile
import com.synevik.library.ui.screens.file_picker.models.VideoFile
import com.synevik.library.utils.uri.SUri

internal fun MediaPickerBottomSheetViewModel.getVideos(contentResolver: ContentResolver): List<MediaFile> {
    val listOfVideos = mutableListOf<MediaFile>()

    val volume: Uri = MediaStore.Files.getContentUri("external")

    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.MediaColumns.DURATION,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATE_MODIFIED
    )

    // The two placeholders are filled in order from selectionArgs, so a row matches when its media
    // type is image or video.
    val selectionClause = "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
    val selectionArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
    )

    // The older query overload has no limit argument, so LIMIT rides on the end of the ORDER BY
    // text.
    val sortOrderExpression = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC LIMIT 20"

    // The QUERY_ARG_* Bundle overload exists only from API 26 (O), so older devices take the
    // string-based branch.
    val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        contentResolver.query(
            volume,
            projection,
            bundleOf(
                ContentResolver.QUERY_ARG_LIMIT to 20,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                ContentResolver.QUERY_ARG_SQL_SELECTION to selectionClause,
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to selectionArgs
            ),
            null
        )
    } else {
        context.contentResolver.query(
            volume,
            projection,
            selectionClause,
            selectionArgs,
            sortOrderExpression
        )
    }

    // A null cursor yields an empty list; use closes the cursor even if a row throws.
    cursor?.use { cur ->
        val idColumn = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

        while (cur.moveToNext()) {
            val fileId = cur.getLong(idColumn)
            val fileContentUri = ContentUris.withAppendedId(volume, fileId)
            // The match is by substring, so types such as video/mp4 or image/jpeg are sorted into
            // the right branch.
            val mimeType = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))

            if (mimeType.contains("video")) {
                val durationMs = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION))
                // Worked example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, shown as
                // 01:02:05. Hours wrap modulo 24, so a 25-hour video shows 01.
                val hours = (durationMs / (1000 * 60 * 60) % 24)
                val minutes = (durationMs / (1000 * 60) % 60)
                val seconds = (durationMs / 1000).toInt() % 60

                // Under an hour only minutes and seconds are shown, so 65,000 ms becomes 01:05.
                val duration = if (hours == 0L) {
                    String.format("%02d:%02d", minutes, seconds)
                } else {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }

                // An inSampleSize of 1 asks for no downsampling. A thumbnail failure leaves the
                // bitmap null instead of dropping the video from the list.
                val bitmap = try {
                    val options = BitmapFactory.Options().apply {
                        inSampleSize = 1
                    }
                    MediaStore.Video.Thumbnails.getThumbnail(
                        contentResolver,
                        fileId,
                        MediaStore.Video.Thumbnails.MINI_KIND,
                        options
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                listOfVideos += VideoFile(
                    fileId,
                    SUri(contentResolver, fileContentUri),
                    duration,
                    bitmap
                )
            } else if (mimeType.contains("image")) {
                listOfVideos += ImageFile(fileId, SUri(contentResolver, fileContentUri))
            }
        }
    }

    return listOfVideos
}
