@file:JvmName("ModuleKt")

package com.synevik.library.di

import com.google.gson.Gson
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.remote.interceptors.ErrorHandlerInterceptor
import com.synevik.library.repository.remote.interceptors.HostSelectionInterceptor
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.use_cases.*
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.hcApp
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.notifications.HcNotificationsHelper
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Read only when the ROOT_PACKAGE_PREFIX single is first resolved. A single caches its value, so
 * assigning this afterwards does not change the injected string.
 */
var rootPackagePrefix = "com"
/**
 * Same rule as rootPackagePrefix: set it before BASE_PACKAGE_PREFIX is first resolved.
 */
var basePackagePrefix = "com"

/**
 * Builds the client for one API. Each null argument just leaves that piece out, while the built-in
 * ErrorHandlerInterceptor is always added.
 */
fun createHttpClient(
    cache: Cache,
    domainRepository: DomainRepository? = null,
    errorHandlerInterceptor: Interceptor? = null,
    authenticator: Authenticator? = null
): OkHttpClient {
    // In minutes, and shared by connect, write and read, so a stalled call can wait up to 3
    // minutes in each phase.
    val interval = 3L

    return OkHttpClient.Builder().apply {
        connectTimeout(interval, TimeUnit.MINUTES)
        writeTimeout(interval, TimeUnit.MINUTES)
        readTimeout(interval, TimeUnit.MINUTES)
        retryOnConnectionFailure(true)
        cache(cache)
        // Application interceptors see the request in the order they are added and the response in
        // reverse. Host selection runs first, then the caller's error handler, then
        // ErrorHandlerInterceptor, with logging last. Reordering these lines changes which request
        // and response each of them sees.
        domainRepository?.let { addInterceptor(HostSelectionInterceptor(it)) }
        // OkHttp calls the authenticator only when a response asks for authentication. Without
        // one, those responses are returned as they are.
        authenticator?.let { authenticator(it) }
        errorHandlerInterceptor?.let { addInterceptor(it) }
        addInterceptor(ErrorHandlerInterceptor())
        // BODY logs full headers and bodies, so it is limited to debug builds.
        if (hcApp.isDebug()) addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
    }.build()
}

/**
 * Returns Any, and each caller casts the result to the type that matches service. Passing one
 * class and casting to another throws ClassCastException. Retrofit also rejects a base URL whose
 * path does not end with "/".
 */
fun createRetrofit(baseUrl : String, gson: Gson, client: OkHttpClient, service: Class<*>) : Any{
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
        .create(service)
}

val coreModule = module {
    single(InjectionQualifiers.ROOT_PACKAGE_PREFIX) { rootPackagePrefix }
    single(InjectionQualifiers.BASE_PACKAGE_PREFIX) { basePackagePrefix }

    // Definitions inside a scope block resolve only from a scope created for USER_SCOPE_NAME. Each
    // open scope holds one instance, which is dropped when the scope closes.
    scope(SynevikSDK.USER_SCOPE_NAME) {
        scoped(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY) { UserDataRepositoryImpl() }
    }
}

val loggerModule = module {
    single { HcLogger() }
}

val preChatModule = module {
    factory {
        PreChatDelegateImpl()
    }
}

/**
 * Every use case is a factory, so each injection builds a new object. The repository it wraps is
 * the single scoped instance under USER_SCOPED_REPOSITORY. Resolving any of them outside the user
 * scope fails.
 */
val useCaseModule = module {
    scope(SynevikSDK.USER_SCOPE_NAME) {
        factory { HcSetUserDataUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSetSdkConfigUseCase(sdkConfigRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcObserveSocketStatusUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcObserveSocketEventsUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetChatUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetAllChatListUseCases(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetUserModelUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetSocketStatusUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcConnectToSocketUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcCheckSocketConnectionUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcMarkEventReceivedUseCase(repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSetCurrentChatStateUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcObserveCurrentChatStateUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcObserveAllDraftMessagesUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetAgentUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        // errorHandler is resolved by type alone, without a qualifier.
        factory {
            HcGetAllSocketEventsUseCase(
                repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY),
                errorHandler = get()
            )
        }
        factory { HcObserveAgentsUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetToken(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcCacheAgentUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcIsChatUnreadUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetSdkConfigUseCase(sdkConfigRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcCustomerInitializedUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcRefreshUserPassUseCase() }
        factory { HcPreChatDataUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcChatsPageUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSearchUseCase() }
        factory { HcPushSocketEventUseCase(pushService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcRestorePushUseCase() }
        factory { HcLogPushResultUseCase(service = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetPushEventURIUseCase(service = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcInitializationStatesUseCase(service = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSetChatUrlScrappingAllowedUseCase(repo = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcIsDraftMessageExistUseCase(repo = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcChatsPageDataUseCase(repo = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcIsChatRecentlyOpenedUseCase(repo = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcAvailableDepartmentsUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSetDepartmentUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcExpireCurrentChatUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcMarkUserBusyUseCase() }
        factory { HcGetPushSettingsUseCase() }
        factory { HcOpenChatFromLinkUseCase(chatsRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcPermitChatHashUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcPermitChatLinkUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbConfigUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbLanguagesListUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcRateArticleUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbLocaleUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSetKbLocaleUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbCategoryUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbCategoriesUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSearchKbUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcGetKbArticleUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcUpdateArticleViewersUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcLoadDepartmentsUseCase(userDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcParseUrlUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
        factory { HcSignInKbUseCase(kbDataRepository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)) }
    }
}

val mapperModule = module{
    // factoryOf fills every constructor parameter with get(), so each mapper's dependencies must
    // resolve without qualifiers.
    factoryOf(::NMessageToChatInfoMapper)
    factoryOf(::NChatDataToChatInfoMapper)
    factoryOf(::SChatChangedToChatInfoMapper)
}

val notificationsModule = module {
    // Registered only under named("customer"), so an unqualified get() does not find this
    // definition.
    factory(named("customer")) { HcNotificationsHelper(get()) }
}

// Declared before metricsModule, which includes it while being built
val delegatesModule = module {
    scope(SynevikSDK.USER_SCOPE_NAME) {
        // One delegate per user scope, so view models built from the same scope share its state.
        scopedOf(::ChatsUpdatesDelegate)
    }
}

val metricsModule = module {
    // Loading metricsModule also loads delegatesModule.
    includes(delegatesModule)
    factory { MetricsDelegateImpl(get()) }
}

val viewModelModule = module {
    // Each factory builds its view model from the requesting scope and ignores the parameters.
    viewModel(definition = MediaPickerViewModelFactory())
    viewModel(definition = ParseUrlViewModelFactory())
    viewModel(definition = HcPreChatViewModelFactory())
    viewModel(definition = HcKbBaseViewModelFactory())
    viewModel(definition = HcKbCategoriesViewModelFactory())
    viewModel(definition = HcKbCategoryDetailsViewModelFactory())
    viewModel(definition = HcKbArticleViewModelFactory())
    viewModel(definition = KbAuthenticationViewModelFactory())
    viewModel(definition = HcChatsListViewModelFactory())
}

val storageModule = module {
    single { DomainRepositoryImpl() }
    scope(SynevikSDK.USER_SCOPE_NAME) {
        // One cache per user scope, stored under cacheDir/http_cache and capped at
        // WEAK_CACHE_BYTES. The CLIENT_API, KB_API and SDK_API clients of a scope share it,
        // because get() returns the scoped instance.
        scoped {
            Cache(
                directory = File(get<HcApp>().cacheDir, "http_cache"),
                maxSize = Constants.CacheSizesBytes.WEAK_CACHE_BYTES
            )
        }
        scoped { CacheMigrationHelper() }
        scoped(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY) {
            UserRepository(
                cacheMigrationHelper = get(),
                domainRepository = get(),
                chatDataDao = get(),
                gson = get()
            )
        }
        scoped<ClientApi>(qualifier = InjectionQualifiers.CLIENT_API) {
            // with() makes getServerUrl and this refer to the DomainRepository. The base URL is
            // read once, when the scope first builds this client.
            with(get<DomainRepository>(qualifier = InjectionQualifiers.CLIENT_API)) {
                createRetrofit(
                    baseUrl = getServerUrl(ApiType.CLIENT_API),
                    gson = get(),
                    client = createHttpClient(
                        cache = get(),
                        domainRepository = this,
                        errorHandlerInterceptor = get(qualifier = InjectionQualifiers.ERROR_HANDLER_INTR),
                        authenticator = get()
                    ),
                    service = ClientApi::class.java
                ) as ClientApi
            }
        }
        // Uses the same ClientApi interface as CLIENT_API but points at the KB base URL, with the
        // KB error handler and no authenticator. Callers must ask with KB_API to get this one.
        scoped<ClientApi>(qualifier = InjectionQualifiers.KB_API) {
            with(get<DomainRepository>(qualifier = InjectionQualifiers.CLIENT_API)) {
                createRetrofit(
                    baseUrl = getServerUrl(ApiType.KB_API),
                    gson = get(),
                    client = createHttpClient(
                        cache = get(),
                        domainRepository = this,
                        errorHandlerInterceptor = get(qualifier = InjectionQualifiers.KB_ERRO_HANDLER_INTR)
                    ),
                    service = ClientApi::class.java
                ) as ClientApi
            }
        }
    }
}

val interceptorModule = module {
    scope(SynevikSDK.USER_SCOPE_NAME) {
        // Scoped, so the CLIENT_API client of a scope reuses one instance.
        scoped(InjectionQualifiers.ERROR_HANDLER_INTR) {
            ServerErrorHandlerInterceptor(
                gson = get(),
                customerDataService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY),
                domainService = get(),
                sdkEventsService = get(),
                refreshUserPass = get()
            )
        }
        // Injected into the KB_API client, and like the other handler it is one instance per
        // scope.
        scoped(InjectionQualifiers.KB_ERRO_HANDLER_INTR) {
            KbErrorHandlerInterceptor(
                gson = get(),
                customerDataService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY),
                kbDataService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)
            )
        }
    }
}

val socketModule = module {
    single {
        SocketRepository(
            eventFlowService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY),
            gson = get(),
            repository = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)
        )
    }
}

val networkModule = module {
    factory {
        SocketClient(checkSocketConnection = get(), markEventReceived = get())
    }
    scope(SynevikSDK.USER_SCOPE_NAME) {
        scoped<Authenticator>{
            SdkAuthenticator(gson = get(), databaseService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY))
        }
        // Unlike the ClientApi clients, this one has no host selection and no custom error
        // handler. It only has the authenticator and the built-in ErrorHandlerInterceptor.
        scoped<SdkApi>(qualifier = InjectionQualifiers.SDK_API) {
            val domainService = get<DomainRepository>(qualifier = InjectionQualifiers.SDK_API)
            createRetrofit(
                baseUrl = domainService.getServerUrl(ApiType.SDK_API),
                gson = get(),
                client = createHttpClient(
                    cache = get(),
                    authenticator = get()
                ),
                service = SdkApi::class.java
            ) as SdkApi
        }
    }
}

val sessionModule = module {
    scope(SynevikSDK.USER_SCOPE_NAME) {
        // The auth method is checked once, when the scope first resolves the session service. A
        // later change to it takes effect only in a new user scope.
        scoped {
            if (get<DomainRepository>().getCustomerAuthMethod() == AuthMethod.JWT) {
                JwtSessionService(tokenService = get<DomainRepository>())
            } else {
                BasicAuthSessionService(tokenService = get<DomainRepository>())
            }
        }
    }
}

val uploadModule = module {
    single {
        UploadWarden(apiService = get(), customerDataService = get(qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY))
    }
}

val repositoryModule = module {
    scope(SynevikSDK.USER_SCOPE_NAME) {
        // init() runs right after construction and before any consumer receives the instance, once
        // per user scope.
        scoped {
            SdkEventsRepository(
                gson = get(),
                customerDataService = get (qualifier = InjectionQualifiers.USER_SCOPED_REPOSITORY)
            ).apply { init() }
        }
    }
}
