/*
 * Room entity keeping a chat's draft text, which may be null, with a timestamp.
 */
package com.synevik.library.repository.storage.database.models.chat.draft

import androidx.room.Entity

@Entity
data class DDraftMessage(
    val chatId: Int,
    val text: String?,
    val timestamp: Long
)
