/*
 * Describes the navigation action from the news list to its details screen. It carries a required
 * newsId and an optional title and description, and it bundles them under the keys "newsId",
 * "title" and "description" for R.id.openDetails. Equality, hashing and toString all use those
 * three values.
 */
package io.zendaro.client.ui.news

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class NewsFragmentDirections {

    companion object

    class FromNewsToDetails(
        val newsId: Long,
        val title: String? = null,
        val description: String? = null,
    ) : NavDirections {

        override val actionId: Int = R.id.openDetails

        /**
         * A new Bundle is built on each read, and a null title or description is stored as a null
         * string.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putLong("newsId", this.newsId)
            bundle.putString("title", title)
            bundle.putString("description", description)
            return bundle
        }

        override fun hashCode(): Int {
            // For example, newsId 5 with both strings null gives (5 * 31 + 0) * 31 + 0 = 4805.
            return (newsId.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 + (description?.hashCode() ?: 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass makes an instance of a subclass never equal to this one.
            if (other?.javaClass != javaClass) return false

            other as FromNewsToDetails
            return newsId == other.newsId && title == other.title && description == other.description
        }

        override fun toString(): String = "FromNewsToDetails(newsId=$newsId, title=$title, description=$description)"
    }
}
