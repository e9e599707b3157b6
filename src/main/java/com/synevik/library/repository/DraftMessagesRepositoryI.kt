/*
 * Contract for per-chat draft text keyed by chat id: suspend load, save and clear, plus flows of
 * one or all drafts.
 */
package com.synevik.library.repository

import kotlinx.coroutines.flow.Flow

interface DraftMessagesRepositoryI {
    suspend fun loadDraftMessage(chatId: Int): String?
    suspend fun saveDraftMessage(chatId: Int, draftMessage: String?)
    suspend fun clearDraftMessage(chatId: Int)
    public fun getDraftMessageFlow(chatId: Int): Flow<String?>
    val draftMessagesFlow: Flow<Map<Int, String?>>
}
