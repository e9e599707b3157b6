/*
 * Declares the SDK's Koin modules and the helpers that build its HTTP stack. createHttpClient
 * assembles an OkHttp client with fixed timeouts, a cache and an ordered interceptor chain, and
 * createRetrofit wraps such a client in a Gson-backed Retrofit service for a base URL. Each module
 * body delegates to an indexed initializer or definition class and casts the result to the
 * registered type. Host suffixes are read from two mutable prefixes.
 */
@file:JvmName("ModuleKt")

package com.synevik.library.di

import app.di.modules.ModuleInitializer
import com.google.gson.Gson
import com.synevik.library.repository.remote.interceptors.ErrorHandlerInterceptor
import com.synevik.library.repository.remote.interceptors.HostSelectionInterceptor
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.utils.hcApp
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.notifications.HcNotificationsHelper
import di.definitions.DefinitionDispatcher
import di.definitions.DefinitionFactory
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both prefixes are vars that the suffix getters read on every access, so an assignment changes
 * every later read. With the default "com", each suffix is "com/".
 */
var rootPackagePrefix = "com"
var basePackagePrefix = "com"

/**
 * What follows "synevik." in the chat service's hosts, e.g. "com/" for https://acme.synevik.com/.
 */
val apiDomainSuffix: String
    get() = "$rootPackagePrefix/"

/**
 * What follows "crunch." in the knowledge base's hosts, e.g. "help/" for https://acme.crunch.help/.
 */
val kbDomainSuffix: String
    get() = "$basePackagePrefix/"

fun createHttpClient(
    cache: Cache,
    domainRepository: DomainRepository? = null,
    errorHandlerInterceptor: Interceptor? = null,
    authenticator: Authenticator? = null
): OkHttpClient {
    // One value, counted in minutes, sets the connect, write and read timeouts alike, so a stalled
    // call can wait up to three minutes in each phase.
    val interval = 3L

    return OkHttpClient.Builder().apply {
        connectTimeout(interval, TimeUnit.MINUTES)
        writeTimeout(interval, TimeUnit.MINUTES)
        readTimeout(interval, TimeUnit.MINUTES)
        retryOnConnectionFailure(true)
        cache(cache)
        // OkHttp runs application interceptors in the order they are added, so host selection
        // comes first and the error handlers and logger see the rewritten request.
        domainRepository?.let { addInterceptor(HostSelectionInterceptor(it)) }
        authenticator?.let { authenticator(it) }
        errorHandlerInterceptor?.let { addInterceptor(it) }
        addInterceptor(ErrorHandlerInterceptor())
        // Added last and only when hcApp reports debug, because BODY level logs full request and
        // response bodies.
        if (hcApp.isDebug()) addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
    }.build()
}

/**
 * Returns the service proxy as Any, so callers must cast it to the interface whose Class they
 * passed.
 */
fun createRetrofit(baseUrl : String, gson: Gson, client: OkHttpClient, service: Class<*>) : Any{
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
        .create(service)
}

/*
 * The SDK's Koin modules. Their bodies are the definitions of ModuleInitializer (one block per
 * module) and of the definition classes in di.definitions, by index.
 */

val loggerModule = module {
    // A single, so one logger is shared by everything that resolves HcLogger. If the indexed
    // definition builds another type, the cast fails at first resolution.
    single { DefinitionDispatcher(4)(this, it) as HcLogger }
}

val preChatModule = module {
    factory { DefinitionDispatcher(7)(this, it) as PreChatDelegateImpl }
}

val notificationsModule = module {
    // Qualified as "customer", so only lookups with that same named qualifier resolve it; as a
    // factory, it builds a new helper per lookup.
    factory(named("customer")) { DefinitionFactory(19)(this, it) as HcNotificationsHelper }
}

val metricsModule = module {
    factory { DefinitionFactory(18)(this, it) as MetricsDelegateImpl }
}

val socketModule = module {
    single { DefinitionFactory(17)(this, it) as SocketRepository }
}

val uploadModule = module {
    single { DefinitionFactory(12)(this, it) as UploadWarden }
}

val databaseModule = module { ModuleInitializer(14)(this) }

val coroutinesModule = module { ModuleInitializer(12)(this) }

val mapperModule = module { ModuleInitializer(7)(this) }

/** The preferences and the local repositories. */
val storageModule = module { ModuleInitializer(15)(this) }

/** The theme controller and the agents of the session. */
val sessionModule = module { ModuleInitializer(6)(this) }

val repositoryModule = module { ModuleInitializer(5)(this) }

val networkModule = module { ModuleInitializer(9)(this) }

/** The sending chain of messages, whose handlers pass each message on in turn. */
val interceptorModule = module { ModuleInitializer(8)(this) }

val useCaseModule = module { ModuleInitializer(10)(this) }

val chatModule = module { ModuleInitializer(13)(this) }

val viewModelModule = module { ModuleInitializer(11)(this) }
