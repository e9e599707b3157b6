/*
 * Implements DraftMessagesDao on top of Room for DDraftMessage rows, which the queries select by
 * chatId. Writes go through two adapters created once per instance: an insert-or-replace and a
 * delete by chatId. Each write runs inside a transaction on Room's transaction executor. Every
 * read builds a pooled RoomSQLiteQuery: the one-shot lookup releases it right after reading, while
 * the two observers hand a callable to Room's flow builder, which re-runs it whenever the
 * DDraftMessage table changes. For that reason the observers keep their query and release it only
 * when the callable is finalized.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

class DraftMessagesDao_Impl(
    private val database: HcSdkDatabase
) : DraftMessagesDao {

    /**
     * Writes all three columns; with OR REPLACE, a row that conflicts on a uniqueness constraint
     * is replaced rather than failing the insert.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<DDraftMessage>(database) {

        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DDraftMessage` (`chatId`,`text`,`timestamp`) VALUES (?,?,?)"

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: DDraftMessage
        ) {
            statement.bindLong(1, entity.chatId.toLong())

            val text = entity.text
            // A null text is bound as SQL NULL, which the readers below turn back into null rather
            // than an empty string.
            if (text != null) statement.bindString(2, text) else statement.bindNull(2)
            statement.bindLong(3, entity.timestamp)
        }
    }

    /**
     * Deletes by chatId only, so the text and timestamp of the passed draft do not need to match
     * the stored row.
     */
    private val deletionOrUpdateAdapter = object : EntityDeletionOrUpdateAdapter<DDraftMessage>(
        database
    ) {

        override fun createQuery(): String = "DELETE FROM `DDraftMessage` WHERE `chatId` = ?"

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: DDraftMessage
        ) {
            statement.bindLong(1, entity.chatId.toLong())
        }
    }

    init {
        // Update adapter; built but never kept
        object : EntityDeletionOrUpdateAdapter<DDraftMessage>(database) {

            override fun createQuery(): String =
                "UPDATE OR REPLACE `DDraftMessage` SET `chatId` = ?,`text` = ?,`timestamp` = ? WHERE `chatId` = ?"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: DDraftMessage
            ) {
                val chatId = entity.chatId
                statement.bindLong(1, chatId.toLong())

                val text = entity.text
                if (text != null) statement.bindString(2, text) else statement.bindNull(2)
                statement.bindLong(3, entity.timestamp)
                statement.bindLong(4, chatId.toLong())
            }
        }
    }

    /**
     * Runs on Room's transaction executor; setTransactionSuccessful is reached only if the insert
     * returns, so a throwing insert makes endTransaction roll back.
     */
    override suspend fun insert(message: DDraftMessage) =
        CoroutinesRoom.execute(
            database,
            true,
            object : Callable<Unit> {
                override fun call() {
                    database.beginTransaction()
                    try {
                        insertionAdapter.insert(message)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
        )

    override suspend fun delete(message: DDraftMessage) =
        CoroutinesRoom.execute(
            database,
            true,
            object : Callable<Unit> {
                override fun call() {
                    database.beginTransaction()
                    try {
                        // handle binds the chatId and executes the delete; a chatId with no stored
                        // row deletes nothing and does not throw.
                        deletionOrUpdateAdapter.handle(message)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
        )

    /**
     * Returns the draft of one chat, or null when none is stored; the query is bound once, used
     * for a single read and released in the finally block.
     */
    override suspend fun getByChatId(chatId: Int): DDraftMessage? {
        val roomSQLiteQuery = RoomSQLiteQuery.acquire(
            /* query = */ "SELECT * FROM DDraftMessage WHERE chatId = ? LIMIT 1",
            /* argCount = */ 1
        )
        // SQLite argument indices start at 1, matching the single placeholder.
        var argIndex = 1
        roomSQLiteQuery.bindLong(argIndex, chatId.toLong())

        // Lets cancelling the calling coroutine abort the query while it runs.
        val cancellationSignal = androidx.room.util.createCancellationSignal()
        return CoroutinesRoom.execute(
            /* db = */ database,
            /* inTransaction = */ false,
            /* cancellationSignal = */ cancellationSignal,
            /* callable = */ object : Callable<DDraftMessage?> {
                override fun call(): DDraftMessage? {
                    val cursor = androidx.room.util.query(database, roomSQLiteQuery, false, null)

                    try {
                        val chatIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "chatId")
                        val textIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "text")
                        val timestampIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "timestamp")
                        // With no matching row, moveToFirst is false and the method falls through
                        // to return null after the finally block.
                        if (cursor.moveToFirst()) {
                            val chatId = cursor.getInt(chatIdIndex)
                            val text: String?

                            if (cursor.isNull(textIndex)) {
                                text = null
                            } else {
                                text = cursor.getString(textIndex)
                            }

                            val timestamp = cursor.getLong(timestampIndex)

                            return DDraftMessage(
                                text = text,
                                chatId = chatId,
                                timestamp = timestamp
                            )
                        }
                    } finally {
                        cursor.close()
                        // Returns the query object to Room's shared pool, so it must not be used
                        // after this call.
                        roomSQLiteQuery.release()
                    }

                    return null
                }
            }
        )
    }

    /**
     * Emits the chat's draft, or null, now and again after each change Room reports for the
     * DDraftMessage table; the bound query is reused across those re-runs.
     */
    override fun observeByChatId(chatId: Int): Flow<DDraftMessage?> {
        val roomSQLiteQuery = RoomSQLiteQuery.acquire(
            /* query = */ "SELECT * FROM DDraftMessage WHERE chatId = ? LIMIT 1",
            /* argCount = */ 1
        )
        var argIndex = 1
        roomSQLiteQuery.bindLong(argIndex, chatId.toLong())

        return CoroutinesRoom.createFlow(
            /* db = */ database,
            /* inTransaction = */ false,
            /* tableNames = */ arrayOf("DDraftMessage"),
            /* callable = */ object : Callable<DDraftMessage?> {
                override fun call(): DDraftMessage? {
                    val cursor = androidx.room.util.query(database, roomSQLiteQuery, false, null)

                    try {
                        val chatIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "chatId")
                        val textIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "text")
                        val timestampIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "timestamp")
                        if (cursor.moveToFirst()) {
                            val chatId = cursor.getInt(chatIdIndex)
                            val text: String?

                            if (cursor.isNull(textIndex)) {
                                text = null
                            } else {
                                text = cursor.getString(textIndex)
                            }

                            val timestamp = cursor.getLong(timestampIndex)

                            return DDraftMessage(
                                text = text,
                                chatId = chatId,
                                timestamp = timestamp
                            )
                        }
                    } finally {
                        // Only the cursor is closed per run; the query stays alive for the next
                        // emission.
                        cursor.close()
                    }

                    return null
                }

                // Releases the pooled query once the callable itself is garbage-collected, since
                // the flow may re-run it any number of times before then.
                protected fun finalize() {
                    roomSQLiteQuery.release()
                }
            }
        )
    }

    /**
     * Emits the whole DDraftMessage table as a list, or an empty list when it has no rows, and
     * re-emits after every change to that table.
     */
    override fun observeAll(): Flow<List<DDraftMessage>> {
        val roomSQLiteQuery = RoomSQLiteQuery.acquire(
            /* query = */ "SELECT * FROM DDraftMessage",
            /* argCount = */ 0
        )

        return CoroutinesRoom.createFlow(
            /* db = */ database,
            /* inTransaction = */ false,
            /* tableNames = */ arrayOf("DDraftMessage"),
            /* callable = */ object : Callable<List<DDraftMessage>> {
                override fun call(): List<DDraftMessage> {
                    val cursor = androidx.room.util.query(database, roomSQLiteQuery, false, null)

                    try {
                        val chatIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "chatId")
                        val textIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "text")
                        val timestampIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "timestamp")

                        // The count only presizes the list; moveToNext then visits each row once
                        // in cursor order.
                        val size = cursor.count
                        val result = ArrayList<DDraftMessage>(size)

                        while (cursor.moveToNext()) {
                            val chatId = cursor.getInt(chatIdIndex)
                            val text: String?

                            if (cursor.isNull(textIndex)) {
                                text = null
                            } else {
                                text = cursor.getString(textIndex)
                            }

                            val timestamp = cursor.getLong(timestampIndex)

                            result += DDraftMessage(
                                text = text,
                                chatId = chatId,
                                timestamp = timestamp
                            )
                        }

                        // Returning inside try still runs the finally block, so the cursor is
                        // closed before the list reaches the flow.
                        return result
                    } finally {
                        cursor.close()
                    }
                }

                // Uses the same release-on-finalize as observeByChatId, because the query is
                // shared by every re-run of this flow.
                protected fun finalize() {
                    roomSQLiteQuery.release()
                }
            }
        )
    }
}
