/*
 * Reads every value straight from the "runtime" preferences on each access, so a value stored
 * there is picked up on the next read without rebuilding this object. Nothing in this class writes
 * to the file. The four BePaid country properties share one helper that builds the key names from
 * a country code.
 */
package io.zendaro.client.data.storage

import android.content.Context
import io.zendaro.client.data.network.Endpoint
import io.zendaro.client.models.BePaidCredentials

/**
 * The app's own runtime setting of which backend it talks to (prefs "runtime"): the REST, long-polling,
 * websocket and card-tokenisation hosts, whether the websocket is used, and the BePaid credentials of
 * each country. A value missing from the file takes its default.
 */
interface RuntimeConfig {
    val retrofitConfig: RetrofitConfig
    val endpoint: Endpoint
    val enableWebsockets: Boolean
    val bePaidByCredentials: BePaidCredentials
    val bePaidGeCredentials: BePaidCredentials
    val bePaidKzCredentials: BePaidCredentials
    val bePaidRuCredentials: BePaidCredentials

    /**
     * One set of base URLs, read together by the retrofitConfig getter.
     */
    data class RetrofitConfig(
        val apiUrl: String,
        val longPollingUrl: String,
        val webSocketUrl: String,
        val bePaidUrl: String,
    )

    class Impl(context: Context) : RuntimeConfig {
        private val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

        override val retrofitConfig: RetrofitConfig
            get() = RetrofitConfig(
                apiUrl = prefs.getString(API_URL, null) ?: "https://sample-host.example/api/",
                longPollingUrl = prefs.getString(LONG_POLLING_URL, null) ?: "https://sample-host.example/api/",
                webSocketUrl = prefs.getString(WEBSOCKET_URL, null) ?: "wss://sample-host.example/ws/users/",
                bePaidUrl = prefs.getString(BEPAID_URL, null) ?: "https://gateway.bepaid.by/",
            )

        /**
         * The stored string must match an Endpoint constant name exactly; for any other string,
         * valueOf throws IllegalArgumentException to the caller.
         */
        override val endpoint: Endpoint
            get() = prefs.getString(ENDPOINT, null)?.let { Endpoint.valueOf(it) } ?: Endpoint.Prod

        /**
         * When the key is absent, the websocket is used.
         */
        override val enableWebsockets: Boolean
            get() = prefs.getBoolean(ENABLE_WEBSOCKETS, true)

        override val bePaidByCredentials get() = credentials("by")
        override val bePaidGeCredentials get() = credentials("ge")
        override val bePaidKzCredentials get() = credentials("kz")
        override val bePaidRuCredentials get() = credentials("ru")

        /**
         * Example: "kz" reads bepaid_kz_id, bepaid_kz_public_key, bepaid_kz_secret_key and
         * bepaid_kz_merchant_id. Any missing one becomes an empty string, so a credentials object
         * is returned even when nothing is stored.
         */
        private fun credentials(country: String) = BePaidCredentials(
            id = prefs.getString("bepaid_${country}_id", null) ?: "",
            publicKey = prefs.getString("bepaid_${country}_public_key", null) ?: "",
            secretKey = prefs.getString("bepaid_${country}_secret_key", null) ?: "",
            merchantId = prefs.getString("bepaid_${country}_merchant_id", null) ?: "",
        )

        companion object {
            const val version = 1
            // These are public, so code outside this class can address the same file and keys.
            const val FILE = "runtime"
            const val API_URL = "api_url"
            const val LONG_POLLING_URL = "long_polling_url"
            const val WEBSOCKET_URL = "websocket_url"
            const val BEPAID_URL = "bepaid_url"
            const val ENDPOINT = "endpoint"
            const val ENABLE_WEBSOCKETS = "enable_websockets"
        }
    }
}
