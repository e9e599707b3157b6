/*
 * Reads and writes the advanced settings in SharedPreferences under one key. Each read parses the
 * stored JSON again, and each write serializes the whole object, replacing the old value.
 */
package com.synevik.library.repository.storage.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.ui.models.settings.HcAdvancedSettings

/** Keeps the advanced settings as one JSON value; unreadable or missing data gives the defaults. */
class SpAdvancedSettingsRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : AdvancedSettingsRepository {

    override var settings: HcAdvancedSettings
        get() = preferences.getString(KEY_SETTINGS, null)?.let {
            runCatching { gson.fromJson(it, HcAdvancedSettings::class.java) }.getOrNull()
        } ?: HcAdvancedSettings()
        set(value) {
            // apply commits to disk in the background, but a read made right after it already sees
            // the new value in memory.
            preferences.edit().putString(KEY_SETTINGS, gson.toJson(value)).apply()
        }

    private companion object {
        const val KEY_SETTINGS = "advanced_settings"
    }
}
