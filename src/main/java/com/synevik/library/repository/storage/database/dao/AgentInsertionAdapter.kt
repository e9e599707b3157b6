/*
 * Supplies Room with an insert for DAgent whose INSERT OR REPLACE makes a row that conflicts on a
 * uniqueness constraint overwrite the existing one instead of failing.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

/**
 * Insertion adapter for [DAgent]
 */
internal class AgentInsertionAdapter(
    database: RoomDatabase
) : EntityInsertionAdapter<DAgent>(database) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DAgent` " +
                "(`id`,`avatar`,`role`,`fullName`,`locale`,`isOnline`,`isDisabled`,`isVisible`) " +
                "VALUES (?,?,?,?,?,?,?,?)"

    /**
     * Indices follow the column-list order in createQuery, starting at 1.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.avatar)
        statement.bindString(3, entity.role)
        statement.bindString(4, entity.fullName)
        statement.bindString(5, entity.locale)
        // Booleans are written as 1 or 0, which the agent readers turn back into flags by testing
        // for non-zero.
        statement.bindLong(6, if (entity.isOnline) 1L else 0L)
        statement.bindLong(7, if (entity.isDisabled) 1L else 0L)
        statement.bindLong(8, if (entity.isVisible) 1L else 0L)
    }
}
