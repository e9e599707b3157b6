/*
 * Handles outgoing messages that reference local files or images. It records each file not yet
 * uploaded as a pending row, passes all the URIs to the upload component, then rebuilds the
 * message's file list from the stored rows for the ids the upload returns. Messages with no URIs
 * go straight to the base handler, and so does every message once its files are set.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class UploadFileHandler(
    private val filesDao: FilesDao,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        // Image-part URIs come first, then the URIs of the attached files.
        val uris = model.collectUris()
        if (uris.isEmpty()) {
            return super.handle(model, flow, owner)
        }

        logger.logDebug("BaseMessageHandler", "upload files. count: ${uris.size}")

        // Only rows already marked UPLOADED are skipped, so an existing PENDING row for the same
        // URI is inserted again.
        filesDao.insertFiles(
            uris.mapNotNull { uri ->
                val id = uri.uri.toString()

                // Files already uploaded are not stored again as pending
                val dbFile = filesDao.getFileById(id)
                if (dbFile != null && dbFile.status == DFile.Status.UPLOADED) return@mapNotNull null

                // A missing name or MIME type becomes an empty string, and cdnName and url start
                // out empty.
                DFile(
                    uri = id,
                    name = uri.name ?: "",
                    cdnName = "",
                    size = uri.size,
                    url = "",
                    type = uri.mimeType ?: "",
                    status = DFile.Status.PENDING
                )
            }
        )

        val ids = uploadWarden.upload(
            lifecycleOwner = owner,
            list = uris,
            cid = model.channelId.orEmpty()
        )

        // Null ids, and ids with no stored row, are dropped. For example, with three URIs and an
        // upload result of [a, null, c] where c has no row, only one File remains.
        val files = ids.mapNotNull { id ->
            val file = filesDao.getFileById(id ?: return@mapNotNull null) ?: return@mapNotNull null
            MessageOutModel.File(
                MessageOutModel.File.Builder().apply {
                    cdnName = file.cdnName
                    // Both extension and resourceType take the stored type, which at insert time
                    // is the URI's MIME type.
                    extension = file.type
                    originalName = file.name
                    size = file.size
                    resourceType = file.type
                }
            )
        }

        // The new File entries are built without a uri, so a later collectUris call returns only
        // image-part URIs.
        model.files = files

        return super.handle(model, flow, owner)
    }
}
