/*
 * Stores one optional domain string under a single preferences key; setting null removes it, and
 * get returns null when the key is absent.
 */
package com.synevik.library.repository.storage.local.domain

import android.content.SharedPreferences

class SpDomainRepository(private val preferences: SharedPreferences) : DomainRepository {

    override fun set(domain: String?) {
        preferences.edit().putString(KEY_DOMAIN, domain).apply()
    }

    override fun get(): String? {
        return preferences.getString(KEY_DOMAIN, null)
    }

    companion object {
        private const val KEY_DOMAIN = "domain"
    }

}
