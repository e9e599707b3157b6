/*
 * Runs a prepared query on the given Room database and maps every resulting row into a DAgent, in
 * cursor order. Column positions are resolved by name once, and each row is then read with them.
 * The cursor is closed whether the loop finishes or throws.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

import java.util.concurrent.Callable

/**
 * Reads every [DAgent] row of the query
 */
internal class AgentListCallable(
    private val database: RoomDatabase,
    private val statement: RoomSQLiteQuery
) : Callable<List<DAgent>> {

    override fun call(): List<DAgent> {
        val cursor = DBUtil.query(database, statement, false)

        try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar")
            val roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role")
            val fullNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullName")
            val localeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locale")
            val isOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline")
            val isDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDisabled")
            val isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVisible")

            // The row count only presizes the list; an empty result gives an empty list, never
            // null.
            val size = cursor.count
            val result = ArrayList<DAgent>(size)

            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                // Flags are stored as integers; any non-zero value reads as true and 0 reads as
                // false.
                result += DAgent(
                    agentId = cursor.getInt(idIndex),
                    avatar = cursor.getString(avatarIndex),
                    role = cursor.getString(roleIndex),
                    fullName = cursor.getString(fullNameIndex),
                    locale = cursor.getString(localeIndex),
                    isOnline = cursor.getInt(isOnlineIndex) != 0,
                    isDisabled = cursor.getInt(isDisabledIndex) != 0,
                    isVisible = cursor.getInt(isVisibleIndex) != 0
                )
            }
            cursor.close()
            return result
        } catch (e: Throwable) {
            cursor.close()
            throw e
        }
    }
}
