/*
 * Declares the Room database that holds rating and viewing history, agents, files and drafts, and
 * hands out the DAOs for knowledge-base, draft and file access. Room generates the concrete class
 * from these annotations.
 */
package com.synevik.library.repository.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.KbDao
import com.synevik.library.repository.storage.database.converters.Converters
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

/**
 * Room checks that the version number matches the stored schema. Opening an older database then
 * needs migrations that reach version 3.
 */
@Database(
    entities = [DRatingHistory::class, DViewingHistory::class, DAgent::class, DFile::class, DDraftMessage::class],
    version = 3
)
/**
 * Room applies the Converters class to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class HcSdkDatabase : RoomDatabase() {
    abstract fun getKbDao(): KbDao
    abstract fun getDraftMessagesDao(): DraftMessagesDao
    abstract fun getFilesDao(): FilesDao

    /**
     * An empty companion object lets other code declare extension members on
     * HcSdkDatabase.Companion.
     */
    companion object
}
