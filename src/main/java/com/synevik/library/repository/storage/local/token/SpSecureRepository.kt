/*
 * Stores tokens and registration data in SharedPreferences as Gson JSON. Each token sits under a
 * prefix plus an identifier, and every store also records that identifier as the last user, which
 * is the only thing token and refreshToken look up by. So saveToken("d1", t) writes key_token_d1
 * and sets last_user to d1. A later saveRefreshToken(null, r) then writes key_refresh_token_d1,
 * and both getters resolve through d1. currentUser is held only in a field and is not persisted.
 */
package com.synevik.library.repository.storage.local.token

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.synevik.library.repository.models.local.InitModel
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

class SpSecureRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : SecureRepository {

    override val token: Token?
        get() = readToken(KEY_TOKEN_PREFIX)

    override val refreshToken: Token?
        get() = readToken(KEY_REFRESH_TOKEN_PREFIX)

    override val registrationData: InitModel?
        get() = preferences.getString(KEY_REGISTRATION_DATA, null)?.let {
            gson.fromJson(
                JsonReader(BufferedReader(InputStreamReader(ByteArrayInputStream(it.toByteArray()), Charsets.UTF_8))),
                TypeToken.get(InitModel::class.java)
            )
        }

    private var _currentUser: String? = null

    override var currentUser: String?
        get() = _currentUser
        set(value) {
            _currentUser = value
        }

    private fun readToken(prefix: String): Token? {
        // With no recorded last user there is no token at all, even if prefixed entries remain.
        val lastUser = preferences.getString(KEY_LAST_USER, null) ?: return null

        return preferences.getString(prefix + lastUser, null)?.let {
            gson.fromJson(
                JsonReader(BufferedReader(InputStreamReader(ByteArrayInputStream(it.toByteArray()), Charsets.UTF_8))),
                TypeToken.get(Token::class.java)
            )
        }
    }

    override fun saveToken(domain: String, token: Token) {
        storeToken(domain, KEY_TOKEN_PREFIX, token)
    }

    override fun saveRefreshToken(userCode: String?, token: Token) {
        val code = userCode ?: preferences.getString(KEY_LAST_USER, null)
        // With neither a user code nor a recorded last user there is no key to write under, so the
        // token is dropped.
        code ?: return
        storeToken(code, KEY_REFRESH_TOKEN_PREFIX, token)
    }

    override fun setRegistrationData(data: InitModel) {
        preferences.edit().putString(KEY_REGISTRATION_DATA, gson.toJson(data)).apply()
    }

    private fun storeToken(domain: String, prefix: String, token: Token) {
        // Mutates the caller's token: a blank or null domain is replaced by the identifier before
        // it is serialised.
        if (token.domain.isNullOrBlank()) {
            token.domain = domain
        }

        // The token and the last-user key go in one edit, so the pointer and the entry are applied
        // together.
        preferences.edit().apply {
            putString(prefix + domain, gson.toJson(token))
            putString(KEY_LAST_USER, domain)
        }.apply()
    }

    override fun remove(userCode: String?) {
        // Clears the last-user pointer unconditionally, even when userCode names a different user.
        val id = userCode ?: preferences.getString(KEY_LAST_USER, null)
        try {
            preferences.edit()
                .remove(KEY_LAST_USER)
                .remove(KEY_LAST_USER_EMAIL)
                .remove(KEY_TOKEN_PREFIX + id)
                .remove(KEY_REFRESH_TOKEN_PREFIX + id)
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val KEY_LAST_USER = "last_user"
        private const val KEY_LAST_USER_EMAIL = "user_email"
        private const val KEY_REGISTRATION_DATA = "registration_data"
        private const val KEY_TOKEN_PREFIX = "key_token_"
        private const val KEY_REFRESH_TOKEN_PREFIX = "key_refresh_token_"
    }

}
