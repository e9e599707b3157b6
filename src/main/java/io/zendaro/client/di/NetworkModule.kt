/*
 * Registers the networking singletons: an error converter, a call adapter factory and an OkHttp
 * client per backend told apart by qualifier names, a randomizer and the network context. It also
 * provides a length-capped device label and a helper that derives configured clients from a base
 * client.
 */
package io.zendaro.client.di

import android.os.Build
import io.zendaro.client.common.util.Randomizer
import io.zendaro.client.data.network.NetworkContext
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import io.zendaro.client.data.network.errors.ErrorConverter
import retrofit2.CallAdapter
import org.koin.core.qualifier.named

val networkModule: Module = module {
    single<ErrorConverter> { DefinitionFactory(13)(this, it) as ErrorConverter }
    // The call adapters and clients of each backend are separate singletons, told apart by name.
    single<CallAdapter.Factory>(named(Qualifier.CallAdapter.Call)) { DefinitionFactory(15)(this, it) as CallAdapter.Factory }
    single<CallAdapter.Factory>(named(Qualifier.CallAdapter.ErrorEleven)) { DefinitionFactory(16)(this, it) as CallAdapter.Factory }
    single<CallAdapter.Factory>(named(Qualifier.CallAdapter.ErrorCloud)) { DefinitionFactory(17)(this, it) as CallAdapter.Factory }
    single<CallAdapter.Factory>(named(Qualifier.CallAdapter.ErrorBePaid)) { DefinitionFactory(18)(this, it) as CallAdapter.Factory }
    // This unqualified client is a separate singleton from the named ones, and a request for
    // OkHttpClient without a name resolves to it.
    single<OkHttpClient> { DefinitionFactory(19)(this, it) as OkHttpClient }
    single<OkHttpClient>(named(Qualifier.OkHttpClient.REST)) { DefinitionFactory(9)(this, it) as OkHttpClient }
    single<OkHttpClient>(named(Qualifier.OkHttpClient.LongPooling)) { DefinitionFactory(10)(this, it) as OkHttpClient }
    single<OkHttpClient>(named(Qualifier.OkHttpClient.Cloud)) { DefinitionFactory(11)(this, it) as OkHttpClient }
    single<OkHttpClient>(named(Qualifier.OkHttpClient.BePaid)) { DefinitionFactory(12)(this, it) as OkHttpClient }
    single<OkHttpClient>(named(Qualifier.OkHttpClient.WebSocket)) { DefinitionFactory(14)(this, it) as OkHttpClient }
    singleOf(Randomizer::Impl) bind Randomizer::class
    singleOf(::NetworkContext)
}

/**
 * Joins manufacturer and model with a space and keeps the first 50 characters. minOf stops
 * substring from throwing on shorter text, so a 20-character label stays whole.
 */
val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}".let { str -> str.substring(0, minOf(str.length, 50)) }

/**
 * Derives from this client through newBuilder, so it shares that client's connection pool and
 * dispatcher. Only the connect timeout (seconds) is overridden; a null verifier or interval keeps
 * the base client's setting.
 */
fun OkHttpClient.createHttpClient(interceptors: Array<out Interceptor>, hostnameVerifier: HostnameVerifier? = null,
               scarletInterval: Long? = null, operationTimeout: Long = 15): OkHttpClient {
    // newBuilder copies the base client's interceptor list, so the given interceptors are appended
    // after any it already has. The sort is stable, with false before true, so non-logging
    // interceptors keep their array order.
    return newBuilder()
            .apply {
                // operationTimeout sets only the connect timeout; the read and write timeouts are
                // inherited from the base client.
                connectTimeout(operationTimeout, TimeUnit.SECONDS)

                if (hostnameVerifier != null) {
                    hostnameVerifier(hostnameVerifier)
                }

                if (scarletInterval != null) {
                    // A ping interval makes OkHttp send periodic pings on the connection and fail
                    // it when a pong does not come back.
                    pingInterval(scarletInterval, TimeUnit.SECONDS)
                }

                // Logging interceptors are added after all others
                interceptors
                        .sortedBy { it is HttpLoggingInterceptor }
                        .forEach { addInterceptor(it) }
            }
            .build()
}
