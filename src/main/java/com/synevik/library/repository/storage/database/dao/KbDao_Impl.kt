/*
 * Records knowledge-base article ratings and viewing history in two Room tables, and looks them up
 * by the triple of article, customer and locale. Each table has an insert-or-replace adapter:
 * ratings carry the id from the entity, while viewing rows take no id from the entity. The lookup
 * methods bind the three keys to a pooled query, read at most one row on Room's read path and
 * return null when nothing matches. Each insert method runs in its own transaction.
 */
package com.synevik.library.repository.storage.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class KbDao_Impl(
    database: HcSdkDatabase
): KbDao {
    /**
     * Kept as RoomDatabase for the Room helpers below that take one; the cast throws
     * ClassCastException at construction if the passed object is not a RoomDatabase.
     */
    private val database = database as RoomDatabase

    /**
     * A row conflicting on a key is replaced, so inserting a rating whose id is already stored
     * overwrites that row's article, type, customer and locale.
     */
    private val rateInsertionAdapter = object : EntityInsertionAdapter<DRatingHistory>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DRatingHistory` (`id`,`article`,`type`,`customer`,`locale`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DRatingHistory) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.article.toLong())
            statement.bindLong(3, entity.type.toLong())
            statement.bindLong(4, entity.customer.toLong())
            statement.bindString(5, entity.locale)
        }

    }

    /**
     * nullif(?, 0) turns a bound 0 into NULL, so the id column never gets a value from the entity,
     * and the id the row receives depends on the table definition.
     */
    private val viewInsertionAdapter = object : EntityInsertionAdapter<DViewingHistory>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DViewingHistory` (`id`,`article`,`customer`,`locale`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DViewingHistory) {
            // Always binds 0 whatever the entity holds, which the nullif above turns into NULL.
            statement.bindLong(1, 0.toLong())
            statement.bindLong(2, entity.articleId.toLong())
            statement.bindLong(3, entity.customerId.toLong())
            statement.bindString(4, entity.locale)
        }
    }

    override suspend fun findViewingId(
        article: Int,
        customer: Int,
        locale: String
    ): Int? {
        // Only id is selected, so it is read at cursor index 0 below, and LIMIT 1 keeps a single
        // row if the triple matches several.
        val _sql = "SELECT id FROM DViewingHistory WHERE article = ? AND customer = ? AND locale = ? " +
                " LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex = 1
        // Parameters follow the placeholder order of article, customer and locale; for example
        // (12, 7, "en") binds 12, 7 and "en" to positions 1 to 3.
        _statement.bindLong(_argIndex, article.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, customer.toLong())
        _argIndex = 3
        _statement.bindString(_argIndex, locale)
        return CoroutinesRoom.execute(database, false, androidx.room.util.createCancellationSignal(), Callable {

            val _cursor = androidx.room.util.query(database, _statement, false, null)
            try {
                return@Callable if (_cursor.moveToFirst()) {
                    // A matching row with a NULL id and no matching row both return null, so
                    // callers can't tell these two cases apart.
                    if (_cursor.isNull(0)) {
                        null
                    } else {
                        _cursor.getInt(0)
                    }
                } else {
                    null
                }
            } finally {
                // The cursor is closed before the statement is released, so the query object goes
                // back to Room's pool only once nothing reads from it.
                _cursor.close()
                _statement.release()
            }
        } as Callable<Int?>)
    }

    /**
     * The return type is inferred from the callable, which yields Unit; if the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    override suspend fun insertViewingHistory(viewingHistory: DViewingHistory) =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                viewInsertionAdapter.insert(viewingHistory)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })

    override suspend fun findRatingId(
        article: Int,
        customer: Int,
        locale: String
    ): Int? {
        // This is the same lookup as findViewingId, run against the rating table, with the same
        // null results for a missing row or a NULL id.
        val _sql = "SELECT id FROM DRatingHistory WHERE article = ? AND customer = ? AND locale = ?" +
                " LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex = 1
        _statement.bindLong(_argIndex, article.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, customer.toLong())
        _argIndex = 3
        _statement.bindString(_argIndex, locale)
        return CoroutinesRoom.execute(database, false, androidx.room.util.createCancellationSignal(), Callable {

            val _cursor = androidx.room.util.query(database, _statement, false, null)
            try {
                return@Callable if (_cursor.moveToFirst()) {
                    if (_cursor.isNull(0)) {
                        null
                    } else {
                        _cursor.getInt(0)
                    }
                } else {
                    null
                }
            } finally {
                _cursor.close()
                _statement.release()
            }
        } as Callable<Int?>)
    }

    /**
     * Unlike findRatingId, this returns the whole row; columns are resolved by name because of
     * SELECT *, so a missing column throws before moveToFirst.
     */
    override suspend fun findRating(
        article: Int,
        customer: Int,
        locale: String
    ): DRatingHistory? {
        val _sql: String = "SELECT * FROM DRatingHistory WHERE article = ? AND customer = ?" +
                " AND locale = ? LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, article.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, customer.toLong())
        _argIndex = 3
        _statement.bindString(_argIndex, locale)
        val _cancellationSignal: CancellationSignal? = androidx.room.util.createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable {

            val _cursor: Cursor = androidx.room.util.query(database, _statement, false, null)
            try {
                val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfArticle: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "article")
                val _cursorIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfCustomer: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "customer")
                val _cursorIndexOfLocale: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "locale")
                // Only the first row is mapped, and an empty result gives null rather than a
                // default rating.
                return@Callable if (_cursor.moveToFirst()) {
                    val _result: DRatingHistory = DRatingHistory(
                        id = _cursor.getInt(_cursorIndexOfId),
                        article = _cursor.getInt(_cursorIndexOfArticle),
                        type = _cursor.getInt(_cursorIndexOfType),
                        customer = _cursor.getInt(_cursorIndexOfCustomer),
                        locale = _cursor.getString(_cursorIndexOfLocale)
                    )
                    _result
                } else {
                    null
                }
            } finally {
                _cursor.close()
                _statement.release()
            }
        } as Callable<DRatingHistory?>)
    }

    /**
     * The single insert is wrapped in an explicit transaction on Room's write path, so a failed
     * insert is rolled back and nothing is returned to the caller.
     */
    override suspend fun insertRating(history: DRatingHistory) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                rateInsertionAdapter.insert(history)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
