/*
 * Tests the news screens of a signed-in user, using MoreScreens helpers inside with(screens). Both
 * tests reach an item through openNews, which goes from the menu to the list and taps the card
 * whose short text matches. The first test checks the body and title. It then checks that the item
 * is read at the server, read in NewsCache with no load running, and shown without its new
 * indicator back in the list. The second test checks that an in-app link opens PackagesFragment
 * and starts no other activity.
 */
package io.zendaro.client.ui.news

import android.view.View
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.news.details.NewsDetailsFragment
import io.zendaro.client.ui.promo.packages.PackagesFragment
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewsTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    /** Opens the news whose short text is [description] from the list (banners show their title there). */
    private fun MoreScreens.openNews(description: String) {
        fromMenu(R.id.newsItem)
        awaitScreen<NewsFragment>()
        // The list loads asynchronously, so the wait comes before the tap; first would throw if no
        // row carried the text.
        until("the news listed") { rows(R.id.newsList).any { it.text(R.id.description) == description } }
        rows(R.id.newsList).first { it.text(R.id.description) == description }.findViewById<View>(R.id.card).performClick()
        awaitScreen<NewsDetailsFragment>()
    }

    @Test
    fun `the news are listed, one opens with its text and is read from then on`(): Unit = with(screens) {
        openNews("Rides before 9:00 cost half.")
        until("the text") { text(R.id.bodyText) == "Every weekday ride started before 9:00 is charged at half the minute price." }
        assertEquals("Half price mornings", text(R.id.titleText))
        // The server's unread query must stop listing the item, which shows that opening the
        // details told the server it was read.
        until("read at the stand-in") { !server("news/messages/?unread=true").contains("Rides before 9:00") }
        // A list fetched before the server marked it read can land after it; the open details mark it again.
        until("read in the app, no load under way") {
            // Both the refreshing flag and the stream are read with blockingFirst. The check
            // passes only when no load is under way and no cached item with this short text is
            // still isNew.
            val cache = rule.get<NewsCache>()
            !cache.refreshing.blockingFirst() && cache.newsStream.blockingFirst().none { it.isNew && it.shortDescription == "Rides before 9:00 cost half." }
        }

        activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen<NewsFragment>()
        until("no longer marked new") {
            rows(R.id.newsList).first { it.text(R.id.description) == "Rides before 9:00 cost half." }.findViewById<View>(R.id.indicator).visibility != View.VISIBLE
        }
    }

    @Test
    fun `a news item's link into the app opens that screen in the app`(): Unit = with(screens) {
        openNews("Ten rides with no unlock fee.")
        until("the link") { view<View>(R.id.link).visibility == View.VISIBLE }
        tap(R.id.link)
        awaitScreen<PackagesFragment>()
        // A null from peekNextStartedActivity means no activity was queued to start, so the link
        // was handled within this activity.
        assertFalse(org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null)
    }
}
