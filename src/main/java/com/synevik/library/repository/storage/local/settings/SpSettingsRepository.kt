/*
 * Keeps SDK settings in SharedPreferences, writing scalars directly and objects as Gson JSON.
 * Options are decoded again on every read. When nothing is stored or parsing fails, they fall back
 * to a default built with the default theme type. The theme property used as the default theme
 * provider is taken from those options. Threshold numbers read -1 when unset, and application
 * responses are cached under one key per application id.
 */
package com.synevik.library.repository.storage.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.remote.application.NApplicationResponse

class SpSettingsRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : SettingsRepository {

    /**
     * Each access goes through the options getter below, so it decodes the stored JSON again.
     */
    override val theme: HCTheme
        get() = options?.theme ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    override var options: HCOptions?
        set(value) {
            // Null is ignored rather than clearing the key, so stored options can only be
            // replaced, or removed by clear.
            if (value == null) return
            preferences.edit().putString(KEY_OPTIONS, gson.toJson(value)).apply()
        }
        get() = preferences.getString(KEY_OPTIONS, null).let {
            try {
                // invalidate runs on every freshly parsed theme before it is returned.
                gson.fromJson(it, HCOptions::class.java)?.also { options ->
                    options.theme.invalidate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: HCOptions.Builder().apply {
            setTheme(HCTheme.Builder(HCTheme.Type.DEFAULT).build())
        }.build()

    override var isBranding: Boolean
        get() = preferences.getBoolean(KEY_BRANDING, false)
        set(value) {
            preferences.edit().putBoolean(KEY_BRANDING, value).apply()
        }

    override var isAttachments: Boolean
        get() = preferences.getBoolean(KEY_ATTACHMENTS, false)
        set(value) {
            preferences.edit().putBoolean(KEY_ATTACHMENTS, value).apply()
        }

    override var isChatsCreationThresholdEnabled: Boolean
        get() = preferences.getBoolean(KEY_CHATS_CREATION_THRESHOLD_ENABLED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_CHATS_CREATION_THRESHOLD_ENABLED, value).apply()
        }

    override var chatsCreationThresholdTime: Long
        get() = preferences.getLong(KEY_CHATS_CREATION_THRESHOLD_TIME, -1L)
        set(value) {
            preferences.edit().putLong(KEY_CHATS_CREATION_THRESHOLD_TIME, value).apply()
        }

    override var chatsCreationThresholdCount: Int
        get() = preferences.getInt(KEY_CHATS_CREATION_THRESHOLD_COUNT, -1)
        set(value) {
            preferences.edit().putInt(KEY_CHATS_CREATION_THRESHOLD_COUNT, value).apply()
        }

    override val chatsCreationThresholdTimeStart: Long
        get() = preferences.getLong(KEY_CHATS_CREATION_THRESHOLD_TIME_START, -1L)

    override fun updateChatsCreationThresholdTimeStart(time: Long?) {
        // Null is stored as -1, the same value the getter returns for a missing key.
        preferences.edit().putLong(KEY_CHATS_CREATION_THRESHOLD_TIME_START, time ?: -1L).apply()
    }

    override var kbLocale: String
        get() = preferences.getString(KEY_KB_LOCALE, "") ?: ""
        set(value) {
            preferences.edit().putString(KEY_KB_LOCALE, value).apply()
        }

    /**
     * Returns "en" only when the key is missing; a stored empty string is returned as it is.
     */
    override var kbLocalePrimary: String
        get() = preferences.getString(KEY_KB_LOCALE_PRIMARY, "en") ?: ""
        set(value) {
            preferences.edit().putString(KEY_KB_LOCALE_PRIMARY, value).apply()
        }

    /**
     * Reads true when the key has never been written.
     */
    override val isChatRating: Boolean
        get() = preferences.getBoolean(KEY_CHAT_RATING, true)

    override fun getApplication(applicationId: Int): NApplicationResponse? {
        // The key is the prefix plus the id, e.g. id 42 uses "application42", so each application
        // gets its own entry.
        return preferences.getString("$KEY_APPLICATION$applicationId", null)?.let {
            gson.fromJson(it, NApplicationResponse::class.java)
        }
    }

    override fun setApplication(applicationId: Int, response: NApplicationResponse) {
        preferences.edit()
            .putString("$KEY_APPLICATION$applicationId", gson.toJson(response))
            .apply()
    }

    override fun markChatRated() {
        preferences.edit().putBoolean(KEY_CHAT_RATING, true).apply()
    }

    /**
     * Removes everything in this preferences file, including the options and all cached
     * application responses.
     */
    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val KEY_OPTIONS = "options_data"
        private const val KEY_APPLICATION = "application"
        private const val KEY_BRANDING = "branding"
        private const val KEY_ATTACHMENTS = "attachments"

        private const val KEY_CHATS_CREATION_THRESHOLD_ENABLED = "chats_creation_threshold_enabled"
        private const val KEY_CHATS_CREATION_THRESHOLD_TIME = "chats_creation_threshold_time"
        private const val KEY_CHATS_CREATION_THRESHOLD_TIME_START = "chats_creation_threshold_time_start"
        private const val KEY_CHATS_CREATION_THRESHOLD_COUNT = "chats_creation_threshold_count"

        private const val KEY_KB_LOCALE = "kb_locale"
        private const val KEY_KB_LOCALE_PRIMARY = "kb_locale_primary"

        private const val KEY_CHAT_RATING = "chat_rating"
    }

}
