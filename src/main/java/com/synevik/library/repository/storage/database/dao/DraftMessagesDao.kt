package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import kotlinx.coroutines.flow.Flow

/** Unsent text the customer left in a chat's input, one row per chat. */
@Dao
interface DraftMessagesDao {
    suspend fun insert(message: DDraftMessage)
    suspend fun delete(message: DDraftMessage)
    suspend fun getByChatId(chatId: Int): DDraftMessage?
    fun observeByChatId(chatId: Int): Flow<DDraftMessage?>
    fun observeAll(): Flow<List<DDraftMessage>>
}
