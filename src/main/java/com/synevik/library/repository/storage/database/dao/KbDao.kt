/*
 * Looks up and stores the customer's knowledge-base history. Rows are matched by article, customer
 * and locale together, so one article read in two languages gives two rows. The find calls return
 * null while no matching row exists.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

/** Which articles this customer viewed and how they rated them, per language. */
@Dao
interface KbDao {
    suspend fun findViewingId(article: Int, customer: Int, locale: String): Int?
    suspend fun insertViewingHistory(viewingHistory: DViewingHistory)
    suspend fun findRatingId(article: Int, customer: Int, locale: String): Int?
    suspend fun findRating(article: Int, customer: Int, locale: String): DRatingHistory?
    suspend fun insertRating(history: DRatingHistory)
}
