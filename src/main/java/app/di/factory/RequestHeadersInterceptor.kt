/*
 * Either stamps fixed client headers onto outgoing requests or sends a request to a URL carried in
 * one of its own headers, depending on the kind fixed at construction. Each branch builds a
 * modified copy of the request and passes it down the chain.
 */
package app.di.factory

import android.os.Build
import io.zendaro.client.di.deviceModel
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Kind 0 adds the client identification headers; any other kind replaces the
 * request URL with the value of the "Dynamic-Url" header and drops that header.
 */
class RequestHeadersInterceptor(val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return when (kind) {
            0 -> {
                val request = with(chain.request().newBuilder()) {
                    // header replaces any existing value with the same name, so these values
                    // override whatever the caller set.
                    header("User-Agent", "RideApp/3.61.2 (Android " + Build.VERSION.RELEASE + ") okhttp/4.12.0")
                    header("Platform", "Android")
                    header("Device-Model", deviceModel)
                    header("Os-Version", Build.VERSION.RELEASE)
                    header("App", "Client")
                    header("App-Version", "3.61.2")
                    build()
                }
                chain.proceed(request)
            }
            else -> {
                val request = chain.request()
                // A request reaching this branch must carry Dynamic-Url; without it the !! throws
                // before anything is sent.
                val url = request.header("Dynamic-Url")!!
                val newRequest = with(request.newBuilder()) {
                    url(url)
                    removeHeader("Dynamic-Url")
                    build()
                }
                chain.proceed(newRequest)
            }
        }
    }
}
