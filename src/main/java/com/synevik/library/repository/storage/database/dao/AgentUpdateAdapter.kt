/*
 * Supplies Room with an UPDATE OR REPLACE for DAgent that rewrites all eight columns of the row
 * whose id equals the entity's id.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

/**
 * Update adapter for [DAgent]
 */
internal class AgentUpdateAdapter(
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<DAgent>(database) {

    override fun createQuery(): String =
        "UPDATE OR REPLACE `DAgent` SET `id` = ?,`avatar` = ?,`role` = ?,`fullName` = ?," +
                "`locale` = ?,`isOnline` = ?,`isDisabled` = ?,`isVisible` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DAgent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.avatar)
        statement.bindString(3, entity.role)
        statement.bindString(4, entity.fullName)
        statement.bindString(5, entity.locale)
        statement.bindLong(6, if (entity.isOnline) 1L else 0L)
        statement.bindLong(7, if (entity.isDisabled) 1L else 0L)
        statement.bindLong(8, if (entity.isVisible) 1L else 0L)
        // The ninth placeholder is the WHERE id, bound to the same value as the first, so the
        // matched row keeps its id; an id with no row updates nothing.
        statement.bindLong(9, entity.id.toLong())
    }
}
