/*
 * Room entity noting that a customer viewed an article in a locale, as a plain class with
 * hand-written value equality over those three fields.
 */
package com.synevik.library.repository.storage.database.models.kb.viewers

import androidx.room.Entity

@Entity
class DViewingHistory {
    var articleId = 0
    var customerId = 0
    lateinit var locale: String

    override fun toString(): String {
        // The text always shows id=0, since the class has no id field.
        return "DViewingHistory(id=0, article=$articleId, customer=$customerId, locale=$locale)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DViewingHistory) return false

        return articleId == other.articleId &&
            customerId == other.customerId &&
            locale == other.locale
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike; reading locale before it is set
     * throws.
     */
    override fun hashCode(): Int {
        var result = articleId
        result = 31 * result + customerId
        result = 31 * result + locale.hashCode()
        return result
    }
}
