/*
 * Room entity recording a rating of some type on an article by a customer, per locale.
 */
package com.synevik.library.repository.storage.database.models.kb.rating

import androidx.room.Entity

@Entity
data class DRatingHistory(
    val id: Int,
    val article: Int,
    val type: Int,
    var customer: Int,
    val locale: String
)
