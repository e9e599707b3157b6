/*
 * Builds an intent that opens the system app-details settings screen for the calling app, using a
 * package URI.
 */
package io.zendaro.client.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * A contract that opens the application details settings screen.
 */
class OpenAppSettingsContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}"))
    }

    /**
     * The result code and the returned intent are ignored; the result is always Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
