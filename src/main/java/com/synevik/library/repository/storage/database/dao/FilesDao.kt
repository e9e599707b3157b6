/*
 * Declares suspend operations for DFile rows plus one default method built from them.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao

import com.synevik.library.repository.storage.database.models.chat.files.DFile

/**
 * Database access object for files
 */
@Dao
interface FilesDao {

    suspend fun insertFile(file: DFile)

    suspend fun insertFiles(files: List<DFile>)

    suspend fun getFileById(id: String): DFile?

    suspend fun updateFile(file: DFile)

    suspend fun updateStatus(id: String, status: DFile.Status) {
        // An unknown id returns without writing; otherwise the loaded file's status is changed in
        // place and saved through updateFile.
        val file = getFileById(id) ?: return
        file.status = status
        updateFile(file)
    }
}
