/*
 * Defines Room schema migrations that step the database from version 1 to 2 and from 2 to 3. Each
 * one runs raw SQL on the database it is given.
 */
package com.synevik.library.repository.storage.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS DViewingHistory (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    article INTEGER NOT NULL,\n    customer INTEGER NOT NULL,\n    locale TEXT NOT NULL\n)")
        // SQLite needs a default to add a NOT NULL column to a table that already has rows, so
        // existing ratings get an empty locale.
        database.execSQL("ALTER TABLE DRatingHistory\nADD locale TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The uri column is the primary key, so the table holds at most one row per uri.
        database.execSQL("CREATE TABLE IF NOT EXISTS DFile (\n" +
                "    uri TEXT PRIMARY KEY NOT NULL,\n" +
                "    name TEXT NOT NULL,\n" +
                "    cdnName TEXT NOT NULL,\n" +
                "    size INTEGER NOT NULL,\n" +
                "    url TEXT NOT NULL,\n" +
                "    type TEXT NOT NULL,\n" +
                "    status TEXT NOT NULL\n" +
                ")")
    }
}
