/*
 * Drives the map's entry points in one run and returns to the map between each. It covers the
 * start-up banner set through Firebase Remote Config defaults, the side menu's packages item, the
 * side promos' subscriptions banner and a news card. The news step checks that the details open
 * and that the server's unread count drops by one.
 */
package io.zendaro.client.ui.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.banners.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapMenuAndBannersTest {

    private lateinit var token: String

    @get:Rule
    val rule = AppRule { token = signedIn() }

    /**
     * Counts unread news as the number of "id": keys in the server's answer to the signed-in user.
     */
    private fun unreadNews() = Regex("\"id\":").findAll(rule.call("GET", "news/messages/?unread=true", token = token)).count()

    @Test
    fun `the start-up banner opens the web banner, and the side menu, side promos and news carousel open their screens`() {
        // Firebase's remote config holds a start-up banner for the user's city and language.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("config" to START_UP_BANNER))
        // The defaults are awaited before MapScreen builds the activity, so the banner config is
        // in place when the app starts.
        waitUntil("the remote config") { defaults.isComplete }
        val screen = MapScreen(rule)
        waitUntil("the web banner") { screen.destination == R.id.webBannerFragment }
        // back pops the banner and waits until the map fragment has its view again.
        screen.back()

        // The side menus slide in as they are drawn (Robolectric draws nothing): their items are tapped where they stand.
        screen.view<View>(R.id.menuButton).performClick()
        screen.view<View>(R.id.packagesItem).performClick()
        waitUntil("the packages") { screen.destination == R.id.packagesFragment }
        screen.back()

        screen.view<View>(R.id.promosLabel).performClick()
        waitUntil("the subscriptions banner") { screen.view<View>(R.id.promoSubscriptions).visibility == View.VISIBLE }
        screen.view<View>(R.id.promoSubscriptions).performClick()
        waitUntil("the subscriptions") { screen.destination == R.id.subscriptionsFragment }
        screen.back()

        // Read before the tap, so the drop by one can be measured afterwards.
        val unread = unreadNews()
        val news = screen.view<RecyclerView>(R.id.newsList)
        // The news without a link of its own opens in the app.
        val season = waitFor("the news in the carousel") {
            (news.adapter as NewsItem.Adapter).currentList.indexOfFirst { it.title == "Season is open" }.takeIf { it >= 0 }
        }
        news.scrollToPosition(season)
        // A view holder exists only once the scroll has laid the card out, hence the second wait.
        waitFor("its card") { news.findViewHolderForAdapterPosition(season) }.itemView.performClick()
        waitUntil("the news details") { screen.destination == R.id.newsDetailsFragment }
        waitUntil("the news read") { unreadNews() == unread - 1 }
        assertEquals(R.id.newsDetailsFragment, screen.destination)
    }

    private companion object {
        const val START_UP_BANNER = """{"startUpBanners":[{"id":"season","showEveryStartUp":1,"cities":["1"],"locales":["en"],""" +
            """"cityPlaceholders":{},"localePlaceholders":{},"htmlTemplate":"<h1>The season is open</h1>","startDate":null,"finishDate":null}]}"""
    }
}
