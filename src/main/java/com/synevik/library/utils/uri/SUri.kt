/*
 * Wraps a picked content or file uri together with its display name, byte size and MIME type. The
 * constructors that take a resolver or a context all end in read, which fills those fields once.
 * The primary constructor fills nothing and keeps the fields as passed. The name getters,
 * extension and resourceType only derive values from the stored fields and never query again.
 */
package com.synevik.library.utils.uri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import kotlinx.parcelize.Parcelize

/**
 * A content or file uri with what the sender needs to know of it: name, size and type, read once
 * from the content resolver.
 */
@Parcelize
class SUri(
    var uri: Uri? = null,
    var fileName: String? = null,
    var size: Long = 0,
    var mimeType: String? = null,
    var mimeSubtype: String? = null,
) : Parcelable {

    constructor(resolver: ContentResolver, uri: Uri) : this(uri) {
        read(resolver, uri)
    }

    constructor(uri: Uri, resolver: ContentResolver) : this(resolver, uri)

    constructor(context: Context, uri: Uri) : this(context.contentResolver, uri)

    val name: String?
        get() = fileName

    val originalName: String?
        get() = fileName

    /**
     * Taken after the last dot of the name, e.g. "report.tar.gz" gives "gz". A name with no dot
     * yields an empty string, which falls through to the extension the platform maps the MIME type
     * to.
     */
    val extension: String?
        get() = fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
            ?: mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }

    val resourceType: String?
        get() = mimeType

    private fun read(resolver: ContentResolver, uri: Uri) {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = uri.path?.let { java.io.File(it) }
            fileName = file?.name
            size = file?.length() ?: 0
        } else {
            // Any failure of the query is swallowed, so the name and size keep their earlier
            // values of null and 0.
            runCatching {
                resolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (nameIndex >= 0) fileName = cursor.getString(nameIndex)
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                    }
                }
            }
        }
        if (fileName == null) fileName = uri.lastPathSegment
        mimeType = resolver.getType(uri)
            ?: fileName?.substringAfterLast('.', "")?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
        mimeSubtype = mimeType?.substringAfter('/')
    }

    override fun toString(): String = uri.toString()
}
