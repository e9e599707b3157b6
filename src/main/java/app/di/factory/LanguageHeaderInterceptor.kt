package app.di.factory

import io.zendaro.client.platform.ResourceProvider
import okhttp3.Interceptor
import okhttp3.Response

class LanguageHeaderInterceptor(
    val resourceProvider: ResourceProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Only fill in the user's language when the caller did not set one
        if (request.header("Accept-Language") == null) {
            with(request.newBuilder()) {
                // Only the language part of the locale is sent, without region.
                header("Accept-Language", resourceProvider.getUserLocale().locale.language)
                request = build()
            }
        }

        // A caller-set Accept-Language passes through untouched.
        return chain.proceed(request)
    }
}
