package io.zendaro.client.ui.map

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.ui.map.rateus.RateUsDialog
import io.zendaro.client.ui.map.ridesummary.FinishedRidesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideSummaryTest {

    // The rider's first ride, on vehicle 100102, has gone on for twelve minutes when the app starts.
    @get:Rule
    val rule = AppRule {
        call("POST", "rides/?version=2.0", """{"unit":"100102"}""", signedIn())
        rental.passTime(Duration.ofMinutes(12))
    }

    @Test
    fun `a finished ride shows its summary, and after a first ride of ten minutes or more the user is asked to rate the app`() {
        val screen = MapScreen(rule)
        waitUntil("the ride banner") { screen.view<View>(R.id.rideBanner).isShown }
        screen.view<View>(R.id.btnFinishRide).performClick()
        confirmDialog()
        waitUntil("the finish photo") { screen.destination == R.id.cameraFragment }
        screen.takePhoto()

        waitUntil("the ride summary") { screen.destination == R.id.rideSummaryFragment }
        val summary = screen.host.fragments.last().requireView()
        waitUntil("the ride's cost") { rule.rental.log.any { "ride 1001 finished" in it } && summary.findViewById<TextView>(R.id.costText).text.isNotEmpty() }
        // One row, at the price the stand-in charged ("ride 1001 finished: 8.20 BYN, …"; the row reads "8,20 BYN").
        val charged = rule.rental.log.first { "ride 1001 finished" in it }.substringAfter(": ").substringBefore(' ').filter(Char::isDigit)
        assertEquals(listOf(charged), (summary.findViewById<RecyclerView>(R.id.itemList).adapter as FinishedRidesAdapter).items.map { it.price.filter(Char::isDigit) })
        // The history holds finished rides only, so the ride is counted once, at its finish, before the photo goes.
        assertEquals(1, rule.get<RideCache>().rideCount.blockingFirst())
        // The rate-us question follows every second ride: the app has counted this one by the time the user is done reading.
        waitUntil("the ride counted") { rule.get<RideCache>().rideCount.blockingFirst() == 1 }
        summary.findViewById<View>(R.id.doneButton).performClick()

        // The map may open its own dialog (the unpaid bill) over it, so the dialog is looked for, not the top.
        waitUntil("the rate-us dialog") { screen.host.fragments.any { it is RateUsDialog } }
        val rateUs = screen.host.fragments.first { it is RateUsDialog } as DialogFragment
        rateUs.requireDialog().findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        rateUs.requireDialog().findViewById<View>(R.id.highRatingText).performClick()
        waitUntil("the rating marked") { rule.get<UserStorage>().isRatingMarked() }
        assertTrue(rule.rental.log.any { "photo of ride 1001" in it })
    }
}
