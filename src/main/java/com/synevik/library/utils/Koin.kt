@file:JvmName("KoinKt")

package com.synevik.library.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.synevik.library.core.SyneVik
import org.koin.core.Koin

/**
 * The SDK keeps its own Koin instance (see SyneVik.initService), apart from the host app's.
 */
fun hcKoin(): Koin = SyneVik.koinApp.koin

/** Facts about the host app. */
object appInfo {
    fun versionName(): String = hcKoin().get<Context>().let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }
}

/** How the host app is built. */
object hcApp {
    fun isDebug(): Boolean =
        hcKoin().get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

/** Switches the SDK reads at run time. */
object appState {
    /** The customer's presence is kept alive by a ping every 30 s while the SDK is ready. */
    fun isPingEnabled(): Boolean = true
}

/**
 * Overrides of the organization's settings made by the host app; null keeps the server's value.
 */
object appConfig {
    var brandingOverride: Boolean? = null
    var attachmentsOverride: Boolean? = null
}
