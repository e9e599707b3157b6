package com.synevik.library.repository.storage.database.models.chat.files

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A file picked for sending, keyed by its local uri, with what the upload gave back (the name the
 * server stored it under and its url).
 */
@Entity
data class DFile(
    @PrimaryKey val uri: String,
    val name: String,
    val cdnName: String,
    val size: Long,
    val url: String,
    val type: String,
    var status: Status,
) {
    enum class Status(val value: String) {
        PENDING("pending"),
        UPLOADING("uploading"),
        UPLOADED("uploaded"),
        ERROR("error"),
    }
}
