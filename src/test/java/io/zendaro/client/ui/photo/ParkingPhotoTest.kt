/*
 * Tests the photo step that follows finishing a ride, with the rider on vehicle 100102 from the
 * rule. Each test turns the camera off with noCamera and finishes the ride through
 * RideManager.finishAllRides. The map must then open CameraFragment. The first test checks the
 * RideFinish flow, the hint and that back does nothing. It then takes a picture, confirms the
 * preview and expects the summary, one photo upload and no active rides. The second test pushes
 * raw bytes into the presenter's capturedImages and expects them uploaded unchanged.
 */
package io.zendaro.client.ui.photo

import android.view.View
import android.widget.TextView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.RideManager
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.call
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitUntil
import io.zendaro.client.ui.latest
import io.zendaro.client.ui.noCamera
import io.zendaro.client.ui.shown
import io.zendaro.client.ui.takePicture
import io.zendaro.client.ui.view
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ParkingPhotoTest {

    // The rider is on vehicle 100102 when the app starts.
    @get:Rule
    val rule = AppRule { call("POST", "rides/?version=2.0", """{"unit":"100102"}""", signedIn()) }

    @Test
    fun `finishing a ride takes the parking photo, previews it and uploads it, then the ride's summary shows`() {
        val screen = MapScreen(rule)
        rule.noCamera()
        // The ride is finished as the ride banner's finish does; the map then asks for the parking photo.
        val rides = rule.get<RideManager>()
        // The wait needs both the banner and a non-empty active ride list, so finishAllRides has a
        // ride to end. The == true comparison also treats a null from latest() as not ready.
        waitUntil("the ride banner") { screen.view<View>(R.id.rideBanner).isShown && rides.activeRides().latest()?.isNotEmpty() == true }
        var finished = false
        // Only an OpResult.Success sets the flag, so a failed finish never satisfies the wait
        // below.
        rides.finishAllRides().subscribe { finished = it is OpResult.Success }
        waitUntil("the finish") { finished }
        waitUntil("the camera") { screen.destination == R.id.cameraFragment }
        // The flow type is read back from the arguments of the current back stack entry, the ones
        // CameraFragment was opened with.
        assertEquals(PhotoFlowType.RideFinish, CameraFragmentArgs.fromBundle(screen.navController.currentBackStackEntry!!.arguments!!).flowType)
        val hint = screen.activity.getString(R.string.photo_title_finish_ride_other)
        // The expected hint is the finish_ride_other string resource, looked up through the
        // activity so it matches the test's locale.
        waitUntil("the finish hint") { screen.activity.shown<CameraFragment>().view<TextView>(R.id.hintText).text.toString() == hint }

        // The photo of a finished ride can't be skipped.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        // This is checked straight after the back press, with no wait: the destination is still
        // the camera.
        assertEquals(R.id.cameraFragment, screen.destination)

        screen.activity.shown<CameraFragment>().takePicture()
        waitUntil("the preview") { screen.destination == R.id.photoPreviewFragment }
        screen.activity.shown<PhotoPreviewFragment>().view<View>(R.id.confirmButton).performClick()
        waitUntil("the ride's summary") { screen.destination == R.id.rideSummaryFragment }
        assertEquals(1, rule.rental.log.count { it.startsWith("photo of ride") })
        // After the upload the active ride list is empty, not null.
        assertEquals(emptyList<Any>(), rides.activeRides().latest())
    }

    // Native graphics, to read image bounds as a device does.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a capture whose size can't be read is uploaded as it came`() {
        val screen = MapScreen(rule)
        rule.noCamera()
        val rides = rule.get<RideManager>()
        waitUntil("the ride banner") { screen.view<View>(R.id.rideBanner).isShown && rides.activeRides().latest()?.isNotEmpty() == true }
        rides.finishAllRides().subscribe()
        waitUntil("the camera") { screen.destination == R.id.cameraFragment }
        // One hundred bytes counting from 0 to 99 are fed in as if the camera had captured them.
        screen.activity.shown<CameraFragment>().presenter.capturedImages.accept(ByteArray(100) { it.toByte() })
        waitUntil("the preview") { screen.destination == R.id.photoPreviewFragment }
        screen.activity.shown<PhotoPreviewFragment>().view<View>(R.id.confirmButton).performClick()
        // endsWith with the byte count checks that the stored upload is exactly the 100 bytes fed
        // in, not a re-encoded image.
        waitUntil("the upload") { rule.rental.log.any { it.endsWith("photo of ride 1001 stored (100 bytes)") } }
    }
}
