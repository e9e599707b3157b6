package io.zendaro.client

import android.provider.Settings
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.zendaro.client.data.storage.RuntimeConfig
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import standin.rental.RentalStandIn
import timber.log.Timber
import java.nio.file.Files

/**
 * Starts the app for a test the way a device would, after the host has prepared it: the rental
 * stand-in runs on 127.0.0.1, the app's RuntimeConfig (prefs "runtime") points at it before ElevenApp
 * is created. Firebase starts from the app's own options (res/values/google-services.xml) through its
 * FirebaseInitProvider, which Robolectric installs with the other providers (AppTestRunner).
 *
 * The test class runs with @RunWith(AppTestRunner::class) and carries @LazyApplication(LazyLoad.ON), so
 * that Robolectric creates ElevenApp (content providers, KoinStartup, plugins) only when [app] is first
 * read, after this rule has prepared it. [beforeStart] runs once the stand-in is up and before the app
 * starts: there a test can [prefs] more of the app's stored settings (a signed-in token, other runtime
 * keys) or prepare the stand-in.
 */
class AppRule(private val beforeStart: AppRule.() -> Unit = {}) : ExternalResource() {

    lateinit var rental: RentalStandIn
        private set

    /** The started application; the first read creates it. */
    val app: ElevenApp get() = ApplicationProvider.getApplicationContext()

    val koin: Koin get() = GlobalContext.get()

    inline fun <reified T : Any> get(): T = koin.get()

    private val files = mutableMapOf<String, MutableMap<String, Any>>()

    /** Values the app finds in its SharedPreferences [file] when it starts (String, Boolean, Int, Long). */
    fun prefs(file: String, vararg values: Pair<String, Any>) {
        files.getOrPut(file) { mutableMapOf() }.putAll(values)
    }

    override fun before() {
        check(RuntimeEnvironment.application == null) { "AppRule needs @LazyApplication(LazyLoad.ON)" }
        rental = RentalStandIn().start()
        prefs(
            RuntimeConfig.Impl.FILE,
            RuntimeConfig.Impl.API_URL to rental.apiUrl,
            RuntimeConfig.Impl.LONG_POLLING_URL to rental.longPollingUrl,
            RuntimeConfig.Impl.WEBSOCKET_URL to rental.webSocketUrl,
            RuntimeConfig.Impl.BEPAID_URL to rental.bePaidUrl,
        )
        beforeStart()
        files.forEach { (file, values) -> writePrefs(file, values) }
        app
        // A device has an ANDROID_ID (DeviceManager sends it on sign-in); Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c4e8a1d3b70")
    }

    private val closers = mutableListOf<() -> Unit>()

    /** Runs [close] when the test ends, before the app's process goes (e.g. an activity the test started is closed). */
    fun onClose(close: () -> Unit) {
        closers += close
    }

    // Each test is a fresh process for the app: the singletons Robolectric doesn't reset go too.
    override fun after() {
        closers.forEach { it() }
        // The app's long-lived work (caches, managers) and its loggers go with the process: an answer
        // still on its way must not reach them once the stand-in and Firebase are gone.
        runCatching { koin.get<CompositeDisposable>().dispose() }
        Timber.uprootAll()
        resetProcessLifecycle()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        clearStatics(AppInitializer::class.java, "sInstance")
        clearStatics(WorkManagerImpl::class.java, "sDelegatedInstance", "sDefaultInstance")
        rental.shutdown()
    }

    // The process lifecycle is one per process: the next test's app finds it as a new process does
    // (no activity started, none of this app's observers), or it would never hear it come to the foreground.
    private fun resetProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
    }

    private fun clearStatics(type: Class<*>, vararg names: String) = names.forEach { name ->
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    // What the host does before the first launch: the prefs files in the app's data directory, where
    // Robolectric will put it (<temp>/<package>-dataDir).
    private fun writePrefs(file: String, values: Map<String, Any>) {
        val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").resolve("shared_prefs")
        Files.createDirectories(dir)
        val entries = values.entries.joinToString("\n") { (key, value) ->
            when (value) {
                is Boolean -> "<boolean name=\"$key\" value=\"$value\" />"
                is Int -> "<int name=\"$key\" value=\"$value\" />"
                is Long -> "<long name=\"$key\" value=\"$value\" />"
                else -> "<string name=\"$key\">${value.toString().replace("&", "&amp;").replace("<", "&lt;")}</string>"
            }
        }
        Files.writeString(
            dir.resolve("$file.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n$entries\n</map>\n"
        )
    }

    private companion object {
        const val PACKAGE = "by.symezo.scooters"
    }
}
