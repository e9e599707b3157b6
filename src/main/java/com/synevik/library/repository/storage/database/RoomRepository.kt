/*
 * Wraps HcSdkDatabase operations that need more than one DAO call or a thread switch.
 */
package com.synevik.library.repository.storage.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A repository to handle calls to the [HcSdkDatabase]. **/
class RoomRepository(
    val database: HcSdkDatabase
) {

    /**
     * Room refuses to run clearAllTables on the main thread, so the call is moved to the IO
     * dispatcher.
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        database.clearAllTables()
    }

    /**
     * If the chat has no draft, nothing is deleted.
     */
    suspend fun removeDraftMessage(chatId: Int) {
        val draftMessage = database.getDraftMessagesDao().getByChatId(chatId)
        if (draftMessage != null) {
            database.getDraftMessagesDao().delete(draftMessage)
        }
    }
}
