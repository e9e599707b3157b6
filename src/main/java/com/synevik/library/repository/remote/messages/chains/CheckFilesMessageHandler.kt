/*
 * Validates the files attached to an outgoing message before it goes further. Each file needs a
 * uri, and that uri's size must not exceed maxFileSize. The first file that fails stops the check,
 * emits MessageError with the message kind, channel and an OpenFileException or FileSizeException,
 * and returns false. If every file passes, or the model has no files, the base handler takes over.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Обрабатывает ситуацию, когда сообщение содержит файлы. Проверяет каждый файл, и если его нельзя
 * открыть или размер слишком большой, отправляет в поток [MessagesSender.SendEvent.MessageError].
 */
class CheckFilesMessageHandler(
    private val logger: HcLogger
) : BaseMessageHandler() {
    /**
     * The limit is in the same unit as uri.size; a size equal to it still passes, since only
     * larger sizes are rejected.
     */
    private val maxFileSize = 16_194_304
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        logger.logDebug("BaseMessageHandler", "check files size")
        val messageItem = model.kind
        // A null files list skips the loop entirely and goes straight to the base handler.
        model.files?.forEach {
            val uri = it.uri
            if (uri == null) {
                logger.logDebug("BaseMessageHandler", "file uri is null")
                flow.emit(
                    MessagesSender.SendEvent.MessageError(
                        messageItem,
                        model.channelId,
                        OpenFileException()
                    )
                )
                // Because forEach is inline, this return leaves handle itself, not just the
                // lambda, so the remaining files are not checked.
                return false
            }
            if (uri.size > maxFileSize) {
                logger.logDebug("BaseMessageHandler", "file size is too big")
                flow.emit(
                    MessagesSender.SendEvent.MessageError(
                        messageItem,
                        model.channelId,
                        FileSizeException()
                    )
                )
                return false
            }
        }
        return super.handle(model, flow, owner)
    }
}
