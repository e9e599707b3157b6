/*
 * Stores per-chat draft text in the Room draft table and exposes it as one-shot reads or as flows.
 * Each method goes through the draft DAO from the RoomRepository's database, except clearing,
 * which goes through the RoomRepository's lookup-then-delete.
 */
package com.synevik.library.repository.storage

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HcStorageRepository(
    val roomRepository: RoomRepository
) : DraftMessagesRepositoryI {

    var label: Int = -1

    /**
     * The getter builds a new flow on each access. The flow turns every emitted row list into a
     * chatId-to-text map, and if two rows share a chatId the later one wins.
     */
    override val draftMessagesFlow get() = roomRepository.database.getDraftMessagesDao().observeAll().map { drafts ->
        drafts.associate { it.chatId to it.text }
    }

    override suspend fun clearDraftMessage(chatId: Int) {
        roomRepository.removeDraftMessage(chatId)
    }

    override fun getDraftMessageFlow(chatId: Int): Flow<String?> {
        return roomRepository.database.getDraftMessagesDao().observeByChatId(chatId).map {
            // This emits null both when no row exists for the chat and when the stored text itself
            // is null.
            it?.text
        }
    }

    override suspend fun loadDraftMessage(chatId: Int): String? = roomRepository.database.getDraftMessagesDao().getByChatId(chatId)?.text

    /**
     * Each save writes a fresh entity stamped with the current wall-clock time in milliseconds.
     */
    override suspend fun saveDraftMessage(chatId: Int, text: String?) {
        roomRepository.database.getDraftMessagesDao().insert(
            DDraftMessage(
                text = text,
                chatId = chatId,
                timestamp = System.currentTimeMillis()
            )
        )
    }
}
