/*
 * Builds one object on request from a Koin scope, with the kind of object chosen by a fixed
 * integer index. Each branch of the single when expression resolves its inputs through scope.get,
 * often by a qualifier name such as "device", "auth", "kb" or "customer", and returns a mapper,
 * view model, HTTP client, Retrofit API, Gson instance, cache, message send chain or
 * SharedPreferences. Branches never call each other: one branch's product reaches another only by
 * being looked up in the scope. Every type requested from the scope must have a definition
 * registered there, or the lookup fails when that branch runs.
 */
package di.definitions

import android.content.Context
import com.gapps.library.api.VideoService
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.di.apiDomainSuffix
import com.synevik.library.di.createHttpClient
import com.synevik.library.di.createRetrofit
import com.synevik.library.di.kbDomainSuffix
import com.synevik.library.repository.models.mappers.MessageMappers
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.models.mappers.messages.NTechToMessageTechMapper
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.repository.remote.deserializers.NMessageItemDeserializer
import com.synevik.library.repository.remote.deserializers.TimeDataDeserializer
import com.synevik.library.repository.remote.interceptors.HcAuthenticator
import com.synevik.library.repository.remote.interceptors.KbRegistrationInterceptor
import com.synevik.library.repository.remote.interceptors.RegistrationInterceptor
import com.synevik.library.repository.remote.interceptors.TokenInterceptor
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.chains.BotAnswerHandler
import com.synevik.library.repository.remote.messages.chains.CheckFilesMessageHandler
import com.synevik.library.repository.remote.messages.chains.CreateChatHandler
import com.synevik.library.repository.remote.messages.chains.CreateCustomerHandler
import com.synevik.library.repository.remote.messages.chains.CreateTempMessageHandler
import com.synevik.library.repository.remote.messages.chains.DebugSendMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.ReplyBroadcastChatHandler
import com.synevik.library.repository.remote.messages.chains.SdkNotifyMessageSentHandler
import com.synevik.library.repository.remote.messages.chains.SendBotAiOptionAnswerHandler
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.chains.SendMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UpdateMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UploadFileHandler
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.main.SyneVikMainViewModel
import com.synevik.library.utils.appInfo
import com.synevik.library.utils.gson.LowercaseEnumTypeAdapterFactory
import com.synevik.library.utils.logger.HcLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A Function2 of Scope and ParametersHolder has the same shape as a Koin definition lambda with a
 * Scope receiver, so an instance can stand in for one. Because definitionIndex is fixed at
 * construction, a given instance always builds the same kind of object.
 */
class DefinitionDispatcher(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed Any, so the caller must cast it to the expected type. The parameters
     * argument is never read. An index outside 0 to 28, including a negative one, falls through to
     * the else branch and returns the settings preferences rather than failing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            // Groups three mappers in one object. Index 9 reads its nMessage and messageOutModel
            // members to feed several chain handlers.
            0 -> {
                MessageMappers(
                    nMessage = scope.get(),
                    messageOutModel = scope.get(),
                    messageSocketEdit = scope.get()
                )
            }
            1 -> {
                NCustomerToHcUserModelMapper(
                )
            }
            // The lastChat property is evaluated once, when this branch runs, and the mapper keeps
            // whatever that evaluation returned. The other three arguments are resolved by type
            // alone.
            2 -> {
                NChatDataToChatInfoMapper(
                    scope.get<CustomerRepository>().lastChat,
                    draftMessagesRepository = scope.get(),
                    messageItemMapper = scope.get(),
                    customerMapper = scope.get(),
                )
            }
            // Reads lastChat the same way as index 2, once at construction, but needs only the
            // message item mapper besides.
            3 -> {
                NMessageToChatInfoMapper(
                    scope.get<CustomerRepository>().lastChat,
                    messageItemMapper = scope.get(),
                )
            }
            // Takes no arguments. Many other branches request a logger from the scope rather than
            // creating one themselves.
            4 -> {
                HcLogger(
                )
            }
            5 -> {
                SChatChangedToChatInfoMapper(
                )
            }
            6 -> {
                NTechToMessageTechMapper(
                )
            }
            // Both inputs are use cases resolved by type from the scope.
            7 -> {
                PreChatDelegateImpl(
                    getUserModelUseCase = scope.get(),
                    preChatDataUseCase = scope.get(),
                )
            }
            // The message chain is looked up under the name "customer", not by type alone. Index 9
            // is where a SendMessageChain is assembled.
            8 -> {
                MessagesSender(
                    context = scope.androidContext(),
                    messageChain = scope.get(qualifier = named("customer")),
                    logger = scope.get(),
                )
            }
            // Each dependency is fetched once and handed to several handlers. As a result, every
            // handler in this chain shares the same logger, upload warden and device API
            // reference.
            9 -> {
                val apiDevice = scope.get<HcApi>(named("device"))
                val apiBot = scope.get<BotApi>(named("gateway"))
                val filesDao = scope.get<FilesDao>()
                val mappers = scope.get<MessageMappers>()
                val uploadWarden = scope.get<UploadWarden>()
                val logger = scope.get<HcLogger>()
                val updateUserUseCase = scope.get<HcUpdateUserUseCase>()

                // Constructing the handlers in this order has no effect on the chain. The chain's
                // order comes only from the add calls below.
                val notifyMessageSentHandler = SdkNotifyMessageSentHandler(
                    context = scope.androidContext()
                )
                val checkFilesMessageHandler = CheckFilesMessageHandler(
                    logger = logger
                )
                // Uses the messageOutModel mapper, while the bot, update and send handlers below
                // use the nMessage mapper.
                val createTempMessageHandler = CreateTempMessageHandler(
                    mapper = mappers.messageOutModel,
                    uploadWarden = uploadWarden,
                    logger = logger,
                )
                val createCustomerHandler = CreateCustomerHandler(
                    updateUserUseCase = updateUserUseCase
                )
                // This handler, together with the chat-creation, update, send and AI-option
                // handlers, talks to the "device" HcApi. Only the bot answer handler uses the
                // "gateway" BotApi.
                val replyBroadcastHandler = ReplyBroadcastChatHandler(
                    api = apiDevice,
                    logger = logger,
                )
                val createChatHandler = CreateChatHandler(
                    hcApi = apiDevice,
                    logger = logger,
                )
                val botAnswerHandler = BotAnswerHandler(
                    botApi = apiBot,
                    messageMapper = mappers.nMessage,
                    logger = logger,
                )
                val uploadFileHandler = UploadFileHandler(
                    filesDao = filesDao,
                    uploadWarden = uploadWarden,
                    logger = logger,
                )
                val updateMessageModelHandler = UpdateMessageModelHandler(
                    api = apiDevice,
                    mapper = mappers.nMessage,
                    logger = logger,
                )
                val chainService = SendMessageModelHandler(
                    api = apiDevice,
                    mapper = mappers.nMessage,
                    logger = logger
                )
                val botAiOptionsHandler = SendBotAiOptionAnswerHandler(
                    api = apiDevice,
                    logger = logger,
                )
                // Built but not added to the chain
                val debugModelHandler = DebugSendMessageModelHandler(
                    mapper = mappers.messageOutModel,
                    logger = logger,
                )

                // The add calls hand the handlers to the builder in a fixed sequence. It runs from
                // checking files, through temp message, customer, broadcast reply, chat, bot
                // answer, AI option, upload, update and send, to the sent notification. Reordering
                // these calls changes the sequence the builder receives.
                val builder = SendMessageChain.Builder()
                builder.add(checkFilesMessageHandler)
                builder.add(createTempMessageHandler)
                builder.add(createCustomerHandler)
                builder.add(replyBroadcastHandler)
                builder.add(createChatHandler)
                builder.add(botAnswerHandler)
                builder.add(botAiOptionsHandler)
                builder.add(uploadFileHandler)
                builder.add(updateMessageModelHandler)
                builder.add(chainService)
                builder.add(notifyMessageSentHandler)

                // The chain is given only the builder's head. All add calls must therefore finish
                // before head is read, or later handlers would not be reachable from what the
                // chain holds.
                val chain = SendMessageChain()
                chain.firstHandler = builder.head
                chain
            }
            // Uses the messages sender registered as "customer", the same qualifier requested by
            // indexes 11 and 12. Every other argument is resolved by type.
            10 -> {
                SyneVikViewModel(
                    context = scope.androidContext(),
                    messagesSender = scope.get(qualifier = named("customer")),
                    themeController = scope.get(),
                    logoutUseCase = scope.get(),
                    updateUserUseCase = scope.get(),
                    loadApplicationUseCase = scope.get(),
                    customerInitializedUseCase = scope.get(),
                    pingUseCase = scope.get(),
                    unreadChatsCountUseCase = scope.get(),
                    getUserModelUseCase = scope.get(),
                    getSdkStateUseCase = scope.get(),
                    observeSdkStateUseCase = scope.get(),
                    setSdkStateUseCase = scope.get(),
                    setChatVisibilityUseCase = scope.get(),
                    getSdkConfigUseCase = scope.get(),
                    saveOptionsUseCase = scope.get(),
                    sendCustomerEventUseCase = scope.get(),
                    saveLastChatIdUseCase = scope.get(),
                    getLastChatUrlUseCase = scope.get(),
                    saveInitDataUseCase = scope.get(),
                    getInitDataUseCase = scope.get(),
                    getLastChatModelUseCase = scope.get(),
                    observeSocketEventsUseCase = scope.get(),
                    logger = scope.get(),
                )
            }
            // The view model takes its collaborators only through the scope. Only the messages
            // sender, looked up as "customer", uses a qualifier here.
            11 -> {
                HcChatViewModel(
                    hcObserveAgentsUseCase = scope.get(),
                    hcObserveChatsStateCounterUseCase = scope.get(),
                    chatsThresholdWarden = scope.get(),
                    videoService = scope.get(),
                    messagesSender = scope.get(qualifier = named("customer")),
                    messageMappers = scope.get(),
                    customerToUserMapper = scope.get(),
                    chatInfoMapper = scope.get(),
                    messagesPageUseCase = scope.get(),
                    saveUserDataUseCase = scope.get(),
                    getSdkConfigUseCase = scope.get(),
                    getAgentUseCase = scope.get(),
                    getUserModelUseCase = scope.get(),
                    loadChatUseCase = scope.get(),
                    saveDraftMessageUseCase = scope.get(),
                    initSocketRepositoryUseCase = scope.get(),
                    getArticlePreviewUseCase = scope.get(),
                    rateChatUseCase = scope.get(),
                    endChatUseCase = scope.get(),
                    setChatReadStateUseCase = scope.get(),
                    saveLastChatIdUseCase = scope.get(),
                    customerInitializedUseCase = scope.get(),
                    observeDraftMessageUseCase = scope.get(),
                    observeSocketEventsUseCase = scope.get(),
                    observeSocketStatusUseCase = scope.get(),
                    subscribeOnTypingEventsUseCase = scope.get(),
                    unsubscribeFromTypingEventsUseCase = scope.get(),
                    emitTypingEventsUseCase = scope.get(),
                    emitInnerSocketEventUseCase = scope.get(),
                    getAdvancedSettingsUseCase = scope.get(),
                    setCurrentChatStateUseCase = scope.get(),
                    metricsDelegate = scope.get(),
                    preChatDelegate = scope.get(),
                    messagesDelegate = scope.get(),
                    logger = scope.get(),
                )
            }
            // The coroutine scope is looked up under the name "SDKCoroutineScope", so a definition
            // registered with that exact name must exist.
            12 -> {
                SyneVikMainViewModel(
                    observeChatStateUseCase = scope.get(),
                    SDKCoroutineScope = scope.get(named("SDKCoroutineScope")),
                    messageSender = scope.get(qualifier = named("customer")),
                    loadApplicationUseCase = scope.get(),
                    observeSdkStateUseCase = scope.get(),
                    initSocketRepositoryUseCase = scope.get(),
                    disconnectSocketUseCase = scope.get(),
                    getSdkConfigUseCase = scope.get(),
                    saveScreenTagUseCase = scope.get(),
                    setCustomerHaveChatsUseCase = scope.get(),
                    getLastChatModelUseCase = scope.get(),
                    unreadChatsCountUseCase = scope.get(),
                    logger = scope.get(),
                )
            }
            // The maxSize value of 10485760 bytes is 10 × 1024 × 1024, which is 10 MiB. The cache
            // is placed directly in the app's cacheDir rather than in a subdirectory.
            13 -> {
                Cache(
                    directory =
                    scope.androidContext().cacheDir
                    ,
                    maxSize =
                    10485760L
                    ,
                )
            }
            // Builds AuthApi on the same host prefix that indexes 26 and 27 use for HcApi. It runs
            // through the "auth" client, so its requests get that client's interceptors instead of
            // the device ones.
            14 -> {
                createRetrofit(
                    baseUrl = "https://_dps_.synevik." + apiDomainSuffix,
                    gson = scope.get(),
                    client = scope.get(qualifier = named("auth")),
                    AuthApi::class.java
                )
            }
            // Builds KbApi with kbDomainSuffix rather than apiDomainSuffix, and uses the "kb"
            // client.
            15 -> {
                createRetrofit(
                    baseUrl = "https://_dps_.crunch." + kbDomainSuffix,
                    gson = scope.get(),
                    client = scope.get(qualifier = named("kb")),
                    KbApi::class.java
                )
            }
            // BotApi targets the gateway host but is wired to the "device" client. Bot calls
            // therefore pass through the same interceptors and authenticator as device calls.
            16 -> {
                createRetrofit(
                    baseUrl = "https://gateway.synevik." + apiDomainSuffix,
                    gson = scope.get(),
                    client = scope.get(qualifier = named("device")),
                    BotApi::class.java
                )
            }
            // The builder is filled field by field before VideoService is constructed from it. It
            // uses the "video" client, has debug switched on, and takes its version string from
            // appInfo.versionName().
            17 -> {
                val builder = VideoService.Builder()
                builder.context = scope.androidContext()
                builder.client = scope.get<OkHttpClient>(named("video"))
                builder.debug = true
                builder.version = appInfo.versionName()
                VideoService(builder)
            }
            // Combines five API instances chosen by qualifier. "device" and "organization" both
            // resolve to HcApi, built at indexes 26 and 27 from the same base URL and differing
            // only in which HTTP client sends their requests.
            18 -> {
                HcRemoteRepository(
                    api = scope.get(qualifier = named("device")),
                    apiUpload = scope.get(qualifier = named("organization")),
                    apiKb = scope.get(qualifier = named("kb")),
                    apiBot = scope.get(qualifier = named("gateway")),
                    apiAuth = scope.get(qualifier = named("auth")),
                )
            }
            // Registers custom deserializers for TimeData and NMessage, plus a factory for
            // lowercase enums. IDENTITY keeps JSON keys the same as the Kotlin field names.
            // LENIENT makes Gson accept input that strict JSON parsing would reject, such as
            // unquoted names.
            19 -> {
                GsonBuilder()
                    .registerTypeAdapter(
                        TimeData::class.java,
                        TimeDataDeserializer()
                    )
                    .registerTypeAdapter(
                        NMessage::class.java,
                        NMessageItemDeserializer()
                    )
                    .registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .setStrictness(Strictness.LENIENT)
                    .create()
            }
            // Uses the "auth" API, which is built on the "auth" client. It also takes repositories
            // and use cases for domain, customer, secure and in-memory state, as well as SDK state
            // and socket setup.
            20 -> {
                HcAuthenticator(
                    authApi = scope.get(qualifier = named("auth")),
                    domainRepository = scope.get(),
                    customerRepository = scope.get(),
                    secureRepository = scope.get(),
                    inMemoryRepository = scope.get(),
                    setSdkStateUseCase = scope.get(),
                    initSocketRepositoryUseCase = scope.get(),
                    logger = scope.get(),
                )
            }
            // The only client given an authenticator argument. TokenInterceptor is created anew
            // each time this branch runs, wrapping whatever the scope returns for its single
            // argument.
            21 -> {
                createHttpClient(
                    cache = scope.get(),
                    domainRepository = scope.get(),
                    errorHandlerInterceptor = TokenInterceptor(scope.get()),
                    authenticator = scope.get(),
                )
            }
            // Passes only the cache, so every other createHttpClient parameter keeps its default.
            22 -> {
                createHttpClient(
                    cache = scope.get(),
                )
            }
            // Same shape as index 24 but with RegistrationInterceptor. A new interceptor instance
            // is made on each call to this branch.
            23 -> {
                createHttpClient(
                    cache = scope.get(),
                    domainRepository = scope.get(),
                    errorHandlerInterceptor = RegistrationInterceptor(scope.get()),
                )
            }
            // Uses KbRegistrationInterceptor, which has the same shape as index 23 apart from the
            // interceptor type.
            24 -> {
                createHttpClient(
                    cache = scope.get(),
                    domainRepository = scope.get(),
                    errorHandlerInterceptor = KbRegistrationInterceptor(scope.get())
                )
            }
            // Has a domain repository but no error-handler interceptor and no authenticator.
            25 -> {
                createHttpClient(
                    cache = scope.get(),
                    domainRepository = scope.get(),
                )
            }
            // The HcApi used for device calls. It shares its base URL with indexes 14 and 27, so
            // only the "device" client sets it apart.
            26 -> {
                createRetrofit(
                    baseUrl = "https://_dps_.synevik." + apiDomainSuffix,
                    gson = scope.get(),
                    client = scope.get(qualifier = named("device")),
                    HcApi::class.java
                )
            }
            // The same HcApi type and base URL as index 26, but sent through the "organization"
            // client. This is the instance index 18 uses for uploads.
            27 -> {
                createRetrofit(
                    baseUrl = "https://_dps_.synevik." + apiDomainSuffix,
                    gson = scope.get(),
                    client = scope.get(qualifier = named("organization")),
                    HcApi::class.java
                )
            }
            // MODE_PRIVATE restricts this preferences file to the calling app. The name
            // "hc.sdk.sp" keeps it apart from the settings file below.
            28 -> {
                scope.androidContext().getSharedPreferences("hc.sdk.sp", Context.MODE_PRIVATE)
            }
            else -> {
                // Reached for index 29 and for every other value not matched above.
                scope.androidContext().getSharedPreferences("hc.sdk.settings", Context.MODE_PRIVATE)
            }
        }
    }
}
