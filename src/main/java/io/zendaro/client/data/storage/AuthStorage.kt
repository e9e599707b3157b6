package io.zendaro.client.data.storage

import android.content.Context
import androidx.core.content.edit
import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.network.errors.ConversionException
import io.zendaro.client.data.network.serialization.ObjectConverter

/**
 * Keeps the session token (prefs "auth") so a signed-in user stays signed in across starts.
 */
interface AuthStorage {
    fun loadToken(): AuthToken?
    fun saveToken(token: AuthToken?)
    fun clear()

    class Impl(val context: Context, private val objectConverter: ObjectConverter) : AuthStorage {
        private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

        // A stored value that no longer decodes counts as no session.
        override fun loadToken(): AuthToken? = prefs.getString(TOKEN, null)?.let {
            try {
                objectConverter.decode(AuthToken.serializer(), it)
            } catch (e: ConversionException) {
                null
            }
        }

        override fun saveToken(token: AuthToken?) = prefs.edit {
            if (token == null) remove(TOKEN) else putString(TOKEN, objectConverter.encode(token, AuthToken.serializer()))
        }

        override fun clear() = prefs.edit { clear() }

        private companion object {
            const val TOKEN = "token"
        }
    }
}
