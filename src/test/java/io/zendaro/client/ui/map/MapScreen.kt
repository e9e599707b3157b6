package io.zendaro.client.ui.map

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import by.symezo.scooters.R
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import io.zendaro.client.AppRule
import io.zendaro.client.ui.MainActivity
import io.zendaro.client.ui.photo.CameraFragment
import io.zendaro.client.ui.qr.QrScannerActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

const val COUNTRY = 375
const val PHONE = 291234567L
const val CITY_LAT = 53.9023
const val CITY_LNG = 27.5619

/** A call to the stand-in as another client would make it; the answer's body. */
fun AppRule.call(method: String, path: String, body: String? = null, token: String? = null): String {
    val request = Request.Builder().url(rental.apiUrl + path)
        .method(method, body?.toRequestBody("application/json".toMediaType()))
        .apply { if (token != null) header("Authorization", "Token $token") }
        .build()
    return OkHttpClient().newCall(request).execute().use { response ->
        check(response.isSuccessful) { "$method $path: ${response.code}" }
        response.body!!.string()
    }
}

/** Signs [phone] in on the stand-in; the session as the app stores it ({"token", "type"}). */
fun AppRule.session(phone: Long = PHONE): String {
    call("POST", "login/", """{"country_code":$COUNTRY,"phone_number":$phone}""")
    val code = rental.lastSmsCode(COUNTRY, phone)
    return call("POST", "confirm/?version=1.1", """{"country_code":$COUNTRY,"phone_number":$phone,"verification_code":"$code"}""")
}

/** The user is signed in and has been through the onboardings, as after an earlier run; the session token. */
fun AppRule.signedIn(): String {
    val session = session()
    prefs("auth", "token" to session)
    prefs(
        "OnBoardingSettings",
        "onboarding finish" to true, "onboarding rules" to true, "onboarding group rules" to true,
        "OnboardingStartRideBike" to true, "OnboardingFinishRideBike" to true,
    )
    return session.substringAfter("\"token\":\"").substringBefore('"')
}

/** Runs the main looper, its clock keeping pace, until [condition] holds; the app's threads and the stand-in work meanwhile. */
fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (true) {
        looper.idleFor(Duration.ofMillis(20))
        if (runCatching(condition).getOrDefault(false)) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets [ms] pass with the main looper running. */
fun idle(ms: Long) {
    val end = System.currentTimeMillis() + ms
    waitUntil("$ms ms", ms + 5_000) { System.currentTimeMillis() >= end }
}

/** What [value] gives once it gives something (not null), the main looper running meanwhile. */
fun <T : Any> waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
    var result: T? = null
    waitUntil(what, timeoutMs) { value()?.also { result = it } != null }
    return result!!
}

/** Taps the positive button of the dialog on screen, once one shows. */
fun confirmDialog() {
    waitUntil("a dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/**
 * MainActivity started on a device that has granted the app its permissions and knows where it is.
 * The camera's is not granted: Robolectric has no camera to bind, and a screen that wants one waits.
 */
class MapScreen(private val rule: AppRule) {

    private val controller = run {
        val app: Application = rule.app
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        locate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    val activity: MainActivity = controller.get()

    /** The device gets a location fix in the city centre, or at [lat], [lng]. */
    fun locate(lat: Double = CITY_LAT, lng: Double = CITY_LNG) {
        val locationManager = rule.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    val navController get() = activity.findNavController(R.id.navHostFragment)

    val destination: Int? get() = navController.currentDestination?.id

    /** The screens the navigation host shows, dialogs included. */
    val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager

    val fragment: MapFragment
        get() = host.fragments.filterIsInstance<MapFragment>().single()

    lateinit var map: HuaweiMap
        private set

    /** The vehicles on the map, by id. */
    fun vehicles() = map.markers.mapNotNull { (it.tag as? ScooterMapMarker)?.scooter?.id }.toSet()

    /** Back from the screen on top to the map. */
    fun back() {
        navController.popBackStack()
        waitUntil("the map screen again") { destination == R.id.mapFragment && fragment.view != null }
    }

    /** A view of the map screen. */
    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    /** On the camera screen: the camera hands over its picture, and the preview sends it. */
    fun takePhoto() {
        val camera = host.fragments.filterIsInstance<CameraFragment>().single()
        val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.presenter.capturedImages.accept(picture.toByteArray())
        waitUntil("the preview") { destination == R.id.photoPreviewFragment }
        host.fragments.last().requireView().findViewById<View>(R.id.confirmButton).performClick()
    }

    /**
     * The QR scanner the map started reads [code] and hands it back, as on a device: the scanner covers
     * MainActivity (paused and stopped) until it closes (restarted, the result, resumed). Robolectric only
     * records the start and leaves MainActivity resumed, while the scene transition the map starts the scanner
     * with holds the window's layout (its decor view's suppressLayout) until MainActivity stops or resumes:
     * without these steps the main window would lay nothing out any more. Gives the intent the scanner was
     * started with.
     */
    fun scan(code: String): Intent {
        // Other starts may be queued before it (a permission request the scanner's screen made earlier).
        val scanner = waitFor("the scanner") {
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == QrScannerActivity::class.java.name }
        }
        controller.pause().stop()
        controller.restart()
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("ScooterId", code))
        controller.resume()
        return scanner.intent
    }

    /** The device is turned: MainActivity is destroyed and built anew from its saved state. Gives the new one. */
    fun turn(): MainActivity = controller.recreate().get()

    /** Shows the city at [zoom], then taps vehicle [id] once it is there. */
    fun select(id: String, zoom: Float = 15f) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(CITY_LAT, CITY_LNG), zoom))
        waitUntil("vehicle $id") { id in vehicles() }
        map.clickMarker(map.markers.first { (it.tag as? ScooterMapMarker)?.scooter?.id == id })
    }

    init {
        // The user leaves the app when the test ends: its screens and their subscriptions go.
        rule.onClose {
            activity.finish()
            controller.pause().stop().destroy()
        }
        waitUntil("the map screen") { destination == R.id.mapFragment && fragment.view != null }
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { map = it }
        waitUntil("the map") { ::map.isInitialized }
    }
}
