/*
 * Starts the SDK when the app process creates its providers. attachInfo rejects a missing
 * ProviderInfo and the library's default authority; onCreate then resolves the host prefix, sets
 * the DI package prefixes and calls SyneVik.initService with the application context. The content
 * methods answer with null or 0.
 */
package com.synevik.library.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.synevik.library.di.basePackagePrefix
import com.synevik.library.di.rootPackagePrefix

@VisibleForTesting
class SyneVikInitProvider : ContentProvider() {

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        if (info == null) {
            throw NullPointerException("SyneVikInitProvider ProviderInfo cannot be null.")
        }
        // Registration under the library's own authority name is refused with the error below.
        if ("com.synevik.library.helpcrunchinitprovider" == info.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a "
                        + "missing applicationId variable in application's build.gradle."
            )
        }

        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean {
        // Without a context nothing is set up, and the provider reports failure.
        val context = context ?: return false
        val hostMetaData = "com.synevik.sdk.HOST"
        val info = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )

        val metaHost = info.metaData?.getString(hostMetaData)
        // Blank or absent manifest meta-data falls back to the same key in the hc.sdk.sp
        // preferences, then to com.
        val host = if (metaHost.isNullOrBlank()) {
            val cacheHost = context
                .getSharedPreferences("hc.sdk.sp", Context.MODE_PRIVATE)
                .getString(hostMetaData, "com") ?: "com"
            cacheHost
        } else {
            metaHost
        }

        rootPackagePrefix = host

        // For example, host com gives root com and base help, while host xyz gives xyz for both.
        basePackagePrefix = if (host == "com") {
            "help"
        } else {
            host
        }

        val applicationContext = context.applicationContext

        SyneVik.initService(applicationContext)

        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    companion object
}
