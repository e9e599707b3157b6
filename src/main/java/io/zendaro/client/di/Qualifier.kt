package io.zendaro.client.di

/**
 * Names of the definitions that share a type: the Retrofit call adapters and the OkHttp clients of
 * each backend.
 */
object Qualifier {
    enum class CallAdapter {
        Call,
        ErrorEleven,
        ErrorCloud,
        ErrorBePaid
    }

    enum class OkHttpClient {
        REST,
        LongPooling,
        Cloud,
        BePaid,
        WebSocket
    }
}
