/*
 * Builds the objects of a Koin dependency graph from one integer selector. Each DefinitionFactory
 * is bound to a kind value, and when Koin invokes it with a scope it builds the matching object
 * from dependencies in that scope. Many branches pick a platform implementation from the
 * MobileServices value (Gms, Hms or None) and fall back to stubs or native clients. Network
 * objects stack up in layers: a base OkHttpClient is derived into configured clients, which
 * Retrofit and Scarlet builders combine with converters, call adapters and a lifecycle from the
 * same scope.
 */
package app.di.factory

import androidx.lifecycle.ProcessLifecycleOwner

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.streamadapter.rxjava3.RxJava3StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket

import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.errors.ApiErrorConverter
import io.zendaro.client.data.network.errors.BePaidErrorConverter
import io.zendaro.client.data.network.errors.CloudErrorConverter
import io.zendaro.client.data.network.errors.ErrorAdapterFactory
import io.zendaro.client.data.network.errors.ErrorConverter
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiCloud
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.data.network.rest.ApiPayment
import io.zendaro.client.data.network.websocket.WebSocketApi
import io.zendaro.client.data.network.websocket.helpers.WebSocketRequestFactory
import io.zendaro.client.data.network.websocket.lifecycle.WebSocketAppVersionLifecycle
import io.zendaro.client.data.network.websocket.lifecycle.WebSocketAuthLifecycle
import io.zendaro.client.data.repository.WebSocketRepo
import io.zendaro.client.data.storage.RuntimeConfig
import io.zendaro.client.di.Qualifier
import io.zendaro.client.di.backoffStrategy
import io.zendaro.client.di.createHttpClient
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.analytics.tracker.AdjustTracker
import io.zendaro.client.domain.analytics.tracker.AmplitudeTracker
import io.zendaro.client.domain.analytics.tracker.LogTracker
import io.zendaro.client.domain.analytics.tracker.gms.FirebaseTracker
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.platform.appreview.AppReviewer
import io.zendaro.client.platform.appreview.gms.GmsAppReviewer
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.platform.appupdate.AppUpdaterImpl
import io.zendaro.client.platform.appupdate.gms.GmsAppUpdater
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.platform.gpay.gms.GooglePayManagerImpl
import io.zendaro.client.platform.location.client.NativeLocationClient
import io.zendaro.client.platform.location.client.gms.GmsLocationClient
import io.zendaro.client.platform.location.client.hms.HmsLocationClient
import io.zendaro.client.platform.location.settings.NativeLocationSettings
import io.zendaro.client.platform.location.settings.gms.GmsLocationSettings
import io.zendaro.client.platform.location.settings.hms.HmsLocationSettings
import io.zendaro.client.platform.push.PushTokenFetcher
import io.zendaro.client.platform.push.RefreshPushTokenWorker
import io.zendaro.client.platform.push.gms.GmsPushTokenFetcher
import io.zendaro.client.platform.push.hms.HmsPushTokenFetcher
import io.zendaro.client.platform.sms.SmsUserConsentManager
import io.zendaro.client.platform.sms.gms.GmsSmsUserConsentManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * A function object with the (Scope, ParametersHolder) -> Any shape of a Koin definition. kind is
 * fixed at construction and chooses what invoke builds: values 0 to 28 have explicit branches, and
 * any other value falls through to AppSchedulers.Impl.
 */
class DefinitionFactory(val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Builds a new object on each call and returns it as Any. Every bare scope.get() resolves the
     * type that the constructor parameter declares. parameters is never read. If a requested type
     * is not registered, Koin's get throws and nothing is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (kind) {
            28 -> {
                // Takes no dependencies. Kind 0 resolves CompositeDisposable from the scope for
                // both of its lifecycles.
                CompositeDisposable()
            }
            27 -> {
                // The flag is read each time this branch runs. When it is false the Stub is
                // returned and none of the five Impl dependencies are resolved, so they need not
                // be registered in that case.
                if (scope.get<RuntimeConfig>().enableWebsockets) {
                    WebSocketRepo.Impl(
                        scope.get(),
                        scope.get(),
                        scope.get(),
                        scope.get(),
                        scope.get(),
                    )
                } else {
                    WebSocketRepo.Stub()
                }
            }
            26 -> {
                RefreshPushTokenWorker(
                    scope.androidContext(),
                    scope.get(),
                    scope.get()
                )
            }
            25 -> {
                // Only Gms gets a real SMS consent manager. Each when here is an expression over
                // the enum with no else, so adding a Services value breaks compilation until every
                // such branch handles it.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsSmsUserConsentManager(scope.androidContext())
                    }
                    MobileServices.Services.Hms,
                    MobileServices.Services.None,
                    -> {
                        SmsUserConsentManager.Stub()
                    }
                }
            }
            24 -> {
                // Each service gets its own push token fetcher. Only the Hms fetcher resolves
                // anything from the scope.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsPushTokenFetcher()
                    }
                    MobileServices.Services.Hms -> {
                        HmsPushTokenFetcher(
                            scope.androidContext(),
                            scope.get(),
                        )
                    }
                    MobileServices.Services.None -> {
                        PushTokenFetcher.Stub()
                    }
                }
            }
            23 -> {
                // Hms and None receive the Stub, so the six scope dependencies of the Gms manager
                // are resolved only on Gms.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GooglePayManagerImpl(
                            scope.androidContext(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                        )
                    }
                    MobileServices.Services.Hms,
                    MobileServices.Services.None,
                    -> {
                        GooglePayManager.Stub()
                    }
                }
            }
            22 -> {
                // Same Gms-only pattern for app review, with the Stub for the other two services.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsAppReviewer(
                            scope.androidContext(),
                            scope.get(),
                            scope.get(),
                        )
                    }
                    MobileServices.Services.Hms,
                    MobileServices.Services.None,
                    -> {
                        AppReviewer.Stub()
                    }
                }
            }
            21 -> {
                // Receives the process-wide Lifecycle from ProcessLifecycleOwner rather than one
                // tied to a single activity.
                AppService.Impl(
                    scope.androidApplication(),
                    ProcessLifecycleOwner.get().lifecycle,
                    scope.get(),
                )
            }
            20 -> {
                // Every service gets some AppUpdater, and kind 0 depends on that when it resolves
                // AppUpdater for the websocket lifecycle.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsAppUpdater(
                            scope.androidContext(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                            scope.get(),
                        )
                    }
                    MobileServices.Services.Hms,
                    MobileServices.Services.None,
                    -> {
                        AppUpdaterImpl(
                            scope.get(),
                            scope.get(),
                        )
                    }
                }
            }
            19 -> {
                // Base client: 15-second connect, read and write timeouts, plus a disk cache in a
                // "network" folder under the app cache dir. The cache is capped at 10L * 1024 *
                // 1024 = 10,485,760 bytes, and the L suffix makes the product the Long that Cache
                // takes.
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .cache(Cache(File(scope.androidContext().cacheDir, "network"), 10L * 1024 * 1024))
                    .build()
            }
            // Kinds 18, 17 and 16 wrap different converters in the same ErrorAdapterFactory. Kind
            // 18 uses a BePaid converter with one dependency, 17 a cloud converter with none, and
            // 16 whatever ErrorConverter the scope binds.
            18 -> ErrorAdapterFactory(
                BePaidErrorConverter(
                    scope.get(),
                ),
            )
            17 -> ErrorAdapterFactory(
                CloudErrorConverter(),
            )
            16 -> ErrorAdapterFactory(
                scope.get<ErrorConverter>(),
            )
            15 -> {
                // Rx return types built by this factory subscribe on the IO scheduler by default,
                // so network calls leave the calling thread without an explicit subscribeOn.
                RxJava3CallAdapterFactory.createWithScheduler(
                    scope.get<AppSchedulers>().ioScheduler
                )
            }
            // Kinds 14 and 12 derive a client from the unqualified OkHttpClient with a logging
            // interceptor only. Kind 11 puts RequestHeadersInterceptor(1) before logging. Kinds 10
            // and 9 put a language header interceptor and RequestHeadersInterceptor(0) after it.
            // Each array reaches createHttpClient in the order written.
            14 -> scope.get<OkHttpClient>().createHttpClient(
                interceptors = arrayOf(
                    HttpLoggingInterceptor(),
                ),
            )
            13 -> {
                ApiErrorConverter(
                    scope.get(),
                )
            }
            12 -> scope.get<OkHttpClient>().createHttpClient(
                interceptors = arrayOf(
                    HttpLoggingInterceptor(),
                ),
            )
            11 -> scope.get<OkHttpClient>().createHttpClient(
                interceptors = arrayOf(
                    RequestHeadersInterceptor(1),
                    HttpLoggingInterceptor(),
                ),
            )
            10 -> scope.get<OkHttpClient>().createHttpClient(
                interceptors = arrayOf(
                    HttpLoggingInterceptor(),
                    LanguageHeaderInterceptor(
                        scope.get(),
                    ),
                    RequestHeadersInterceptor(0),
                ),
            )
            9 -> scope.get<OkHttpClient>().createHttpClient(
                interceptors = arrayOf(
                    HttpLoggingInterceptor(),
                    LanguageHeaderInterceptor(
                        scope.get(),
                    ),
                    RequestHeadersInterceptor(0),
                ),
            )
            8 -> {
                // Firebase is only available with Google mobile services
                val firebaseTracker = when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> FirebaseTracker()
                    // Hms and None are listed separately but both leave Firebase out.
                    MobileServices.Services.Hms -> null
                    MobileServices.Services.None -> null
                }
                // The trackers sit in a nullable array so the optional Firebase tracker can be
                // included. filterNotNull then drops it when it is absent, and the spread passes
                // the rest as varargs. Gms yields four trackers in order Amplitude, Firebase,
                // Adjust, Log; Hms and None yield three.
                Analytics.Impl(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    *arrayOf<Analytics?>(
                        AmplitudeTracker(
                            scope.androidApplication(),
                            scope.get(),
                            scope.get(),
                        ),
                        firebaseTracker,
                        AdjustTracker(),
                        LogTracker(),
                    ).filterNotNull().toTypedArray(),
                )
            }
            7 -> {
                // All three services get real location settings built from the context alone. None
                // uses a native implementation rather than a stub.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsLocationSettings(
                            scope.androidContext()
                        )
                    }
                    MobileServices.Services.Hms -> {
                        HmsLocationSettings(
                            scope.androidContext()
                        )
                    }
                    MobileServices.Services.None -> {
                        NativeLocationSettings(
                            scope.androidContext()
                        )
                    }
                }
            }
            6 -> {
                // Same three-way choice for the location client. Only the native client takes an
                // extra scope dependency.
                when (scope.get<MobileServices>().services) {
                    MobileServices.Services.Gms -> {
                        GmsLocationClient(
                            scope.androidContext(),
                        )
                    }
                    MobileServices.Services.Hms -> {
                        HmsLocationClient(
                            scope.androidContext(),
                        )
                    }
                    MobileServices.Services.None -> {
                        NativeLocationClient(
                            scope.androidContext(),
                            scope.get(),
                        )
                    }
                }
            }
            5 -> {
                // The websocket uses the client under the WebSocket qualifier rather than the
                // unqualified base client. Its connection requests come from
                // WebSocketRequestFactory, built from RuntimeConfig and AuthManager.
                val client = scope.get<OkHttpClient>(named(Qualifier.OkHttpClient.WebSocket))
                val config = scope.get<RuntimeConfig>()
                val authManager = scope.get<AuthManager>()
                val messageAdapterFactory = scope.get<MessageAdapter.Factory>()
                // Scarlet opens the connection while this Lifecycle is started and closes it when
                // it stops. Reconnect delays follow the imported backoffStrategy.
                val lifecycle = scope.get<Lifecycle>()
                // Messages pass through the resolved MessageAdapter.Factory, and streams are
                // exposed as RxJava3 types.
                Scarlet.Builder()
                    .webSocketFactory(
                        OkHttpWebSocket.Factory(
                            OkHttpClientWebSocketConnectionEstablisher(
                                client,
                                WebSocketRequestFactory(
                                    config,
                                    authManager,
                                ),
                            ),
                        ),
                    )
                    .addMessageAdapterFactory(messageAdapterFactory)
                    .addStreamAdapterFactory(RxJava3StreamAdapterFactory())
                    .backoffStrategy(backoffStrategy)
                    .lifecycle(lifecycle)
                    .build()
                    .create(WebSocketApi::class.java)
            }
            4 -> {
                // The cloud API gets the fixed base URL shown rather than a RuntimeConfig value.
                // Retrofit tries call adapter factories in the order they are added and uses the
                // first that accepts the return type. So the ErrorCloud factory is asked before
                // the Call factory, and swapping them changes which adapter wins.
                Retrofit.Builder()
                    .baseUrl("https://dummyUrl")
                    .callFactory(
                        scope.get<OkHttpClient>(named(Qualifier.OkHttpClient.Cloud)),
                    )
                    .addConverterFactory(scope.get<Converter.Factory>())
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.ErrorCloud),
                        ),
                    )
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.Call),
                        ),
                    )
                    .build()
                    .create(ApiCloud::class.java)
            }
            3 -> {
                // Same layout as kind 4, but with bePaidUrl from RuntimeConfig, the BePaid client
                // and the ErrorBePaid factory.
                Retrofit.Builder()
                    .baseUrl(scope.get<RuntimeConfig>().retrofitConfig.bePaidUrl)
                    .callFactory(scope.get<OkHttpClient>(named(Qualifier.OkHttpClient.BePaid)))
                    .addConverterFactory(scope.get<Converter.Factory>())
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.ErrorBePaid),
                        ),
                    )
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.Call),
                        ),
                    )
                    .build()
                    .create(ApiPayment::class.java)
            }
            2 -> {
                // Kinds 2 and 1 share the ErrorEleven factory. They differ in base URL, client
                // qualifier (LongPooling vs REST) and API interface. The URL is read once at build
                // time, so a later RuntimeConfig change does not reach a service that already
                // exists.
                Retrofit.Builder()
                    .baseUrl(scope.get<RuntimeConfig>().retrofitConfig.longPollingUrl)
                    .callFactory(scope.get<OkHttpClient>(named(Qualifier.OkHttpClient.LongPooling)))
                    .addConverterFactory(scope.get<Converter.Factory>())
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.ErrorEleven),
                        ),
                    )
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.Call),
                        ),
                    )
                    .build()
                    .create(ApiLongPooling::class.java)
            }
            1 -> {
                Retrofit.Builder()
                    .baseUrl(scope.get<RuntimeConfig>().retrofitConfig.apiUrl)
                    .callFactory(scope.get<OkHttpClient>(named(Qualifier.OkHttpClient.REST)))
                    .addConverterFactory(scope.get<Converter.Factory>())
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.ErrorEleven),
                        ),
                    )
                    .addCallAdapterFactory(
                        scope.get<CallAdapter.Factory>(
                            named(Qualifier.CallAdapter.Call),
                        ),
                    )
                    .build()
                    .create(Api::class.java)
            }
            0 -> {
                val application = scope.androidApplication()
                // Starts from the application-foreground lifecycle with a 1000 ms throttle, then
                // combines it with the app-version and auth lifecycles. A Scarlet combined
                // lifecycle is started only while all of its parts are started, so the websocket
                // stays closed until all three allow it.
                AndroidLifecycle.ofApplicationForeground(application, 1000L)
                    .combineWith(
                        WebSocketAppVersionLifecycle(
                            scope.get<CompositeDisposable>(),
                            scope.get<AppUpdater>(),
                        ),
                    )
                    .combineWith(
                        WebSocketAuthLifecycle(
                            scope.get<CompositeDisposable>(),
                            scope.get<AuthManager>(),
                        ),
                    )
            }
            else -> {
                // Any unmatched kind, such as 29 or -1, ends here and yields a new
                // AppSchedulers.Impl.
                AppSchedulers.Impl()
            }
        }
    }
}
