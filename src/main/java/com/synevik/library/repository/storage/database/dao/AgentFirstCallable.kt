/*
 * Runs a prepared query on the given Room database and maps at most one resulting row into a
 * DAgent. Column positions are looked up by name before any row is read. The first row, if
 * present, is then turned into an agent, and the cursor is closed on every exit path, including
 * exceptions.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

import java.util.concurrent.Callable

/**
 * Reads the first [DAgent] row of the query
 */
internal class AgentFirstCallable(
    private val database: RoomDatabase,
    private val statement: RoomSQLiteQuery
) : Callable<DAgent?> {

    override fun call(): DAgent? {
        val cursor = DBUtil.query(database, statement, false)

        try {
            // Each lookup throws if the query does not return that column, and the catch block
            // below handles that exception.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar")
            val roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role")
            val fullNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullName")
            val localeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locale")
            val isOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline")
            val isDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDisabled")
            val isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVisible")

            // Only the first row is read; any further rows the query returns are ignored.
            if (cursor.moveToFirst()) {
                // Flags are stored as integers, so any non-zero value, for example 2, reads as
                // true.
                val agent = DAgent(
                    agentId = cursor.getInt(idIndex),
                    avatar = cursor.getString(avatarIndex),
                    role = cursor.getString(roleIndex),
                    fullName = cursor.getString(fullNameIndex),
                    locale = cursor.getString(localeIndex),
                    isOnline = cursor.getInt(isOnlineIndex) != 0,
                    isDisabled = cursor.getInt(isDisabledIndex) != 0,
                    isVisible = cursor.getInt(isVisibleIndex) != 0
                )
                cursor.close()
                return agent
            }
        } catch (e: Throwable) {
            cursor.close()
            throw e
        }

        cursor.close()
        // An empty result yields no agent
        return null
    }
}
