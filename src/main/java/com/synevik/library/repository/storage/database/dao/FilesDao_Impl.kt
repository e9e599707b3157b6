/*
 * Stores chat file records in the DFile table through Room, turning DFile objects into SQL
 * parameters and cursor rows back into DFile objects. Writes go through two prepared-statement
 * adapters built once per instance: one does insert-or-replace, the other updates by uri. Each
 * write runs inside its own transaction on Room's write path. Reads take a pooled query, bind the
 * uri and map at most one row. updateStatus chains that read with the update, so it only changes
 * files the read can see, which are those whose stored status is 'uploaded'.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.synevik.library.repository.storage.database.HcSdkDatabase_Impl
import com.synevik.library.repository.storage.database.converters.Converters
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class FilesDao_Impl(
    private val database: HcSdkDatabase_Impl
) : FilesDao {
    private val converters = Converters()

    /**
     * INSERT OR REPLACE means a row that conflicts on a unique or primary key is deleted and
     * replaced, rather than making the insert fail.
     */
    private val entityInsertionAdapter = object : EntityInsertionAdapter<DFile>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DFile` (`uri`,`name`,`cdnName`,`size`,`url`,`type`,`status`) VALUES (?,?,?,?,?,?,?)"

        // Parameter positions must follow the column order in createQuery, and status is stored as
        // its value string rather than its enum name.
        public override fun bind(statement: SupportSQLiteStatement, entity: DFile) {
            statement.bindString(1, entity.uri)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.cdnName)
            statement.bindLong(4, entity.size)
            statement.bindString(5, entity.url)
            statement.bindString(6, entity.type)
            statement.bindString(7, entity.status.value)
        }
    }

    /**
     * UPDATE OR ABORT rewrites every column of the row matched by uri; if no row matches, nothing
     * changes and no error is raised.
     */
    private val entityDeletionOrUpdateAdapter = object : EntityDeletionOrUpdateAdapter<DFile>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `DFile` SET `uri` = ?,`name` = ?,`cdnName` = ?,`size` = ?," +
            "`url` = ?,`type` = ?,`status` = ? WHERE `uri` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DFile) {
            statement.bindString(1, entity.uri)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.cdnName)
            statement.bindLong(4, entity.size)
            statement.bindString(5, entity.url)
            statement.bindString(6, entity.type)
            statement.bindString(7, entity.status.value)
            // The eighth parameter is the WHERE key, so the row is found by the entity's own uri,
            // and because position 1 writes the same uri the key itself stays unchanged.
            statement.bindString(8, entity.uri)
        }
    }

    override suspend fun insertFile(file: DFile) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // The adapter's shared statement is always released in finally, so it can be
                // reused on the next call even if the insert throws.
                val id = entityInsertionAdapter.acquire().run {
                    try {
                        entityInsertionAdapter.bind(this, file)
                        executeInsert()
                    } finally {
                        entityInsertionAdapter.release(this)
                    }
                }
                // This must come before endTransaction; if the insert throws, it is skipped and
                // endTransaction rolls the insert back.
                database.setTransactionSuccessful()
                id
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertFiles(files: List<DFile>) { CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            // All files go in one transaction, so a failure on any item rolls back the whole list,
            // and an empty list writes nothing.
            val result = entityInsertionAdapter.insertAndReturnIdsList(files)
            database.setTransactionSuccessful()
            result
        } finally {
            database.endTransaction()
        }
    }) }

    override suspend fun getFileById(uri: String): DFile? {
        // Only rows whose status is exactly 'uploaded' match, so a file in any other status is
        // reported as absent (null).
        val sql = "SELECT * FROM DFile WHERE uri = ? AND status = 'uploaded' LIMIT 1"
        // The query object comes from Room's shared pool and goes back to it through release in
        // the finally block below, after the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire(sql, 1)

        var _argIndex = 1
        _statement.bindString(_argIndex, uri)

        // No transaction is needed for a single read, and the cancellation signal lets the cursor
        // query stop if the coroutine is cancelled.
        return CoroutinesRoom.execute(
            /* db = */ database,
            /* inTransaction = */ false,
            /* cancellationSignal = */ androidx.room.util.createCancellationSignal(),
            /* callable = */ Callable {
                val cursor = androidx.room.util.query(database, _statement, false, null)
                try {
                    // Indexes are looked up by name because of SELECT *, and a missing column
                    // throws before any row is read.
                    val columnUri = androidx.room.util.getColumnIndexOrThrow(cursor, "uri")
                    val columnName = androidx.room.util.getColumnIndexOrThrow(cursor, "name")
                    val columnCdnName = androidx.room.util.getColumnIndexOrThrow(cursor, "cdnName")
                    val columnSize = androidx.room.util.getColumnIndexOrThrow(cursor, "size")
                    val columnUrl = androidx.room.util.getColumnIndexOrThrow(cursor, "url")
                    val columnType = androidx.room.util.getColumnIndexOrThrow(cursor, "type")
                    val columnStatus = androidx.room.util.getColumnIndexOrThrow(cursor, "status")

                    cursor.run {
                        if (moveToFirst()) {
                            val uri = getString(columnUri)
                            val name = getString(columnName)
                            val cdnName = getString(columnCdnName)
                            val size = getLong(columnSize)
                            val url = getString(columnUrl)
                            val type = getString(columnType)
                            val status = getString(columnStatus)
                            // The status text is mapped back to an enum entry ignoring case, so
                            // stored 'uploaded' matches an entry whose value is 'uploaded' in any
                            // case, and text matching no entry falls back to PENDING instead of
                            // throwing.
                            DFile(
                                uri = uri,
                                name = name,
                                cdnName = cdnName,
                                size = size,
                                url = url,
                                type = type,
                                status = DFile.Status.entries.find { it.value.equals(status, true) }
                                    ?: DFile.Status.PENDING
                            )
                        } else {
                            null
                        }
                    }
                } finally {
                    cursor.close()
                    _statement.release()
                }
            })
    }

    override suspend fun updateFile(file: DFile): Unit = CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            entityDeletionOrUpdateAdapter.handle(file)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })

    /**
     * withTransaction makes the read and the update one outer transaction, so the row can't change
     * between them; a uri with no 'uploaded' row is skipped and nothing is written.
     */
    override suspend fun updateStatus(uri: String, status: DFile.Status): Unit = database.withTransaction {
        getFileById(uri)?.let {
            updateFile(it.copy(status = status))
        }
        Unit // do not pass result to the caller
    }
}
