/*
 * Supplies Room with a DAgent delete that matches rows on id alone, ignoring every other field of
 * the passed entity.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

/**
 * Deletion adapter for [DAgent]
 */
internal class AgentDeletionAdapter(
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<DAgent>(database) {

    override fun createQuery(): String =
        "DELETE FROM `DAgent` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        // The Int id is widened to Long for the only placeholder, index 1.
        statement.bindLong(1, entity.id.toLong())
    }
}
