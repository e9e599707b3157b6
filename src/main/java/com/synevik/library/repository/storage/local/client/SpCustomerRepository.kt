/*
 * Persists client state in one SharedPreferences file, one key per property, with every write
 * committed through apply(). userId and lastChat store -1 for null and read any negative value
 * back as null. The user profile is stored as a Gson JSON string. The deviceId setter also keeps a
 * companion flag that deviceInfo returns beside the id. reset either wipes the whole file or drops
 * only the user and chat keys.
 */
package com.synevik.library.repository.storage.local.client

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.utils.constants.isValidId

class SpCustomerRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : CustomerRepository {

    override var deviceId: Int
        get() = preferences.getInt(KEY_DEVICE_ID, -1)
        set(value) {
            // The getter used below still returns the old stored id, because this edit is not
            // applied until the end. The comparison is therefore old against new: stored 5 and set
            // 5 removes the flag, while stored 5 and set 7 sets it.
            preferences.edit().apply {
                // The flag is dropped only when a valid id is stored again unchanged
                val changed = !(isValidId(deviceId) && deviceId == value)

                if (changed) {
                    putBoolean(KEY_DEVICE_ID_CHANGE_INFO, true)
                } else {
                    remove(KEY_DEVICE_ID_CHANGE_INFO)
                }
            }.putInt(KEY_DEVICE_ID, value).apply()
        }

    /**
     * Pairs the id (-1 if none is stored) with the flag, which reads false when it is absent.
     */
    override val deviceInfo: Pair<Int, Boolean>
        get() = deviceId to preferences.getBoolean(KEY_DEVICE_ID_CHANGE_INFO, false)

    /**
     * Setting null stores -1, which the getter turns back into null; 0 is kept as a real id.
     */
    override var userId: Int?
        get() = preferences.getInt(KEY_USER_ID, -1).takeIf { it > -1 }
        set(value) = preferences.edit().putInt(KEY_USER_ID, value ?: -1).apply()

    override var userModelId: String?
        get() = preferences.getString(KEY_USER_MODEL_ID, null)
        set(value) {
            // Null, empty or whitespace-only values remove the key, so "  " reads back as null.
            value?.takeIf(String::isNotBlank)?.let { id ->
                preferences.edit()
                    .putString(KEY_USER_MODEL_ID, id)
                    .apply()
            } ?: preferences.edit()
                .remove(KEY_USER_MODEL_ID)
                .apply()
        }

    override var user: HCUser?
        get() = preferences.getString(KEY_USER, null)?.let {
            gson.fromJson(it, HCUser::class.java)
        }
        set(user) {
            // Assigning null writes nothing and leaves any stored user in place; reset is what
            // removes it.
            user?.let {
                preferences.edit().putString(KEY_USER, gson.toJson(it)).apply()
            }
        }

    override var lastChat: Int?
        get() = preferences.getInt(KEY_LAST_CHAT, -1).takeIf { it > -1 }
        set(chatId) = preferences.edit().putInt(KEY_LAST_CHAT, chatId ?: -1).apply()

    override fun clearUserModelId() {
        userModelId = null
    }

    override fun clearLastChat() {
        lastChat = null
    }

    /**
     * Android treats putString with a null value as a removal, so assigning null clears the stored
     * screen.
     */
    override var chatScreen: String?
        get() = preferences.getString(KEY_CHAT_SCREEN, null)
        set(value) {
            preferences.edit().putString(KEY_CHAT_SCREEN, value).apply()
        }

    override var isLastChatBroadcast: Boolean
        get() = preferences.getBoolean(KEY_LAST_CHAT_BROADCAST, false)
        set(value) {
            preferences.edit().putBoolean(KEY_LAST_CHAT_BROADCAST, value).apply()
        }

    override var lastSavedUserDataHash: Int
        get() = preferences.getInt(KEY_LAST_USER_DATA_HASH, 0)
        set(value) {
            preferences.edit().putInt(KEY_LAST_USER_DATA_HASH, value).apply()
        }


    /**
     * With all true, every key goes, including the device id and its flag; otherwise those two
     * survive.
     */
    override fun reset(all: Boolean) {
        if (all) {
            preferences.edit().clear().apply()
        } else {
            preferences.edit()
                .remove(KEY_USER)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_MODEL_ID)
                .remove(KEY_CHAT_SCREEN)
                .remove(KEY_LAST_CHAT)
                .remove(KEY_LAST_CHAT_BROADCAST)
                .remove(KEY_LAST_USER_DATA_HASH)
                .apply()
        }
    }

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_ID_CHANGE_INFO = "device_id_live_info"
        private const val KEY_USER = "user"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_MODEL_ID = "user_model_id"
        private const val KEY_LAST_CHAT = "last_chat"
        private const val KEY_LAST_USER_DATA_HASH = "last_saved_user_data_hash"
        private const val KEY_CHAT_SCREEN = "chat_screen"
        private const val KEY_LAST_CHAT_BROADCAST = "last_chat_broadcast"
    }

}
