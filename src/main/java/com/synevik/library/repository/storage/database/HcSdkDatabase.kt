package com.synevik.library.repository.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.KbDao

@Database
@TypeConverters
abstract class HcSdkDatabase : RoomDatabase() {
    /**
     * Room generates the concrete database; each abstract getter returns one DAO implementation.
     */
    abstract fun getKbDao(): KbDao
    abstract fun getDraftMessagesDao(): DraftMessagesDao
    abstract fun getFilesDao(): FilesDao

    companion object
}
