package io.zendaro.client.ui.news

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class NewsFragmentDirections {

    companion object

    class FromNewsToDetails : NavDirections {

        /**
         * Every field is a constant, so any two instances are equal, and hashCode stays consistent
         * with equals.
         */
        val newsId = 0L
        val title = null
        val description = null

        override val actionId: Int = R.id.openDetails

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // These keys must match the argument names the destination declares.
            bundle.putLong("newsId", this.newsId)
            bundle.putString("title", title)
            bundle.putString("description", description)
            return bundle
        }

        override fun hashCode(): Int {
            return newsId.hashCode() * 961
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            return true
        }

        override fun toString(): String = "FromNewsToDetails(newsId=$newsId, title=$title, description=$description)"
    }
}
