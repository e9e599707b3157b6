package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao

/** The agents table; the database declares it, no query of the SDK reads it. */
@Dao
interface AgentsDao
