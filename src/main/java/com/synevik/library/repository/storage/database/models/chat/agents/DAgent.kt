/*
 * Room entity holding one agent's profile: avatar, role, name, locale and online, disabled and
 * visible flags.
 */
package com.synevik.library.repository.storage.database.models.chat.agents

import androidx.room.Entity

@Entity
data class DAgent(
    val id: Int,
    val avatar: String,
    val role: String,
    val fullName: String,
    val locale: String,
    val isOnline: Boolean,
    val isDisabled: Boolean,
    val isVisible: Boolean
)
