package com.synevik.library.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log

import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.transition.Transition

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.synevik.library.R
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.di.chatModule
import com.synevik.library.di.storageModule
import com.synevik.library.di.sessionModule
import com.synevik.library.di.preChatModule
import com.synevik.library.di.repositoryModule
import com.synevik.library.di.networkModule
import com.synevik.library.di.interceptorModule
import com.synevik.library.di.socketModule
import com.synevik.library.di.useCaseModule
import com.synevik.library.di.viewModelModule
import com.synevik.library.di.notificationsModule
import com.synevik.library.di.mapperModule
import com.synevik.library.di.loggerModule
import com.synevik.library.di.metricsModule
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.models.PickerManager
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.utils.emojify.Emoji
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.extensions.cancelNotifications
import com.synevik.library.utils.extensions.showNotification
import com.synevik.library.utils.extensions.use24HourClock

import java.io.IOException
import java.lang.ref.WeakReference

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.error.InstanceCreationException
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

@Keep
@Suppress("unused", "MemberVisibilityCanBePrivate")
object SyneVik {

    @Keep
    enum class State {
        IDLE, READY, LOADING, HIDDEN, ERROR_BLOCKED_USER, ERROR_INITIALIZATION, ERROR_UNKNOWN;

        val isError: Boolean
            get() = this == ERROR_BLOCKED_USER
                    || this == ERROR_INITIALIZATION
                    || this == ERROR_UNKNOWN

        val isReady: Boolean
            get() = this == READY

        /**
         * IDLE and LOADING count as not initialized. Error states and HIDDEN count as initialized,
         * so calls gated on isInitialized still go through after an error.
         */
        val isInitialized: Boolean
            get() = isError || this == READY || this == HIDDEN

        /**
         * These labels are for display. Use name, not toString, when a stable identifier is
         * needed.
         */
        override fun toString(): String = when (this) {
            IDLE -> "Idle"
            READY -> "Ready"
            LOADING -> "Loading"
            HIDDEN -> "Hidden"
            ERROR_BLOCKED_USER -> "User is blocked"
            ERROR_INITIALIZATION -> "Initialization error"
            ERROR_UNKNOWN -> "Error unknown"
        }
    }

    /**
     * Null until initService runs. Every public call checks it and returns a default or does
     * nothing while it is null.
     */
    private var router: SyneVikRouter? = null
    /**
     * Reading this before initService assigns it throws UninitializedPropertyAccessException.
     * isInitialized checks it first.
     */
    lateinit var koinApp: KoinApplication

    internal const val TAG = "SyneVik"
    internal const val SCREEN_TYPE = "HC_SCREEN_TYPE"
    internal const val EVENT_TYPE = "HC_EVENT_TYPE"
    internal const val EVENT_DATA = "HC_EVENT_DATA"
    internal const val STATE_TYPE = "HC_STATE_TYPE"
    internal const val STATE = "HC_STATE"
    internal const val URL = "HC_URL"
    internal const val EVENTS = "HC_EVENTS"
    internal const val REMOTE_MESSAGE = "REMOTE_MESSAGE"

    const val UNREAD_CHATS = "UNREAD_CHATS"

    /**
     * Events enum
     */
    @Keep
    enum class Event {

        /**
         * Triggers when first message in a new chat is sent
         */
        FIRST_MESSAGE,

        /**
         * Triggers when chat window is closed
         */
        SCREEN_CLOSED,

        /**
         * Triggers when chat window is opened
         */
        SCREEN_OPENED,

        /**
         * Triggers when new chat is created
         */
        CHAT_CREATED,

        /**
         * Triggers when new message is created.
         * Note that the message is still sending at this moment
         */
        MESSAGE_SENDING,

        /**
         * Triggers when url leading to an image is tapped
         */
        ON_IMAGE_URL,

        /**
         * Triggers when url leading to a file is tapped
         */
        ON_FILE_URL,

        /**
         * Triggers when any other url is tapped
         */
        ON_ANY_OTHER_URL,

        /**
         * Triggers when unread chats count is changed
         */
        ON_UNREAD_COUNT_CHANGED,

        /**
         * Triggers when the FCM is delivered to the application by SyneVik
         */
        ON_FIREBASE_NOTIFICATION,
    }

    /**
     * Screen enum with which [Event.SCREEN_OPENED] and [Event.SCREEN_CLOSED] analytics objects come
     */
    @Keep
    enum class Screen {

        /**
         * Pre-chat form screen
         */
        PRE_CHAT_FORM,

        /**
         * Any form of a single chat screen
         */
        CHAT,

        /**
         * Chats list
         */
        CHATS_LIST,

        /**
         * Image previewer
         */
        IMAGE_PREVIEW,

        /**
         * Simple file picker
         */
        FILE_PICKER
    }

    /**
     * Get SyneVik version
     */
    @JvmStatic
    fun getVersion(): String = "3.4.6"

    /**
     * Get unread chat count.
     *
     * @param callback Completion block with [Int] as first argument and [String] with error message as second.
     */
    @JvmStatic
    fun getUnreadChatsCount(callback: Callback<Int>) {
        router?.viewModel?.run {
            // A missing or blocked customer is reported as a successful count of 0, not as an
            // error.
            if (!customerInitializedUseCase.isInitialized() || getUserModelUseCase.getUser()?.blocked == true) {
                logger.log("HCLog", "Can't get unread chats count. User is not created or blocked. Returns 0")
                callback.onSuccess(0)
                return
            }
            // Not NonCancellable, so the callback is lost if the view model scope is cancelled
            // first.
            getUnreadChatsCount(callback)
        }
    }

    /**
     * Gets the chat url
     */
    @JvmStatic
    fun getChatUrl(): String? {
        val useCase = router?.viewModel?.getLastChatUrlUseCase ?: return null
        val chatId = useCase.lastChatId() ?: return null
        val organization = useCase.organization() ?: return null
        return "https://$organization.support-desk.example/v2/chats/$chatId"
    }

    /**
     * Get current SDK state. See: [State].
     */
    @JvmStatic
    fun getState(): State =
        router?.viewModel?.getSdkStateUseCase?.sdkStateFlow()?.value?.current ?: State.IDLE

    /**
     * Flag indicating is sdk is initialized
     */
    @JvmStatic
    fun isInitialized(): Boolean =
        router?.let {
            ::koinApp.isInitialized &&
                it.viewModel.getSdkStateUseCase.sdkStateFlow().value.current.isInitialized
        } ?: false

    /**
     * Flag indicating is chat screen currently visible.
     */
    @JvmStatic
    fun isChatVisible(): Boolean =
        router?.let { HcChatFragment.isChatOpened } ?: false

    /**
     * Flag indicating is chats list screen currently visible.
     */
    @JvmStatic
    fun isChatsListVisible(): Boolean =
        router?.let { HcChatsListFragment.isResumed } ?: false

    /**
     * Get current user data flat model
     */
    @JvmStatic
    fun getUser(): HCUser? = router?.viewModel?.getUserModelUseCase?.getUser()

    /**
     * Get UI theme
     */
    @JvmStatic
    fun getTheme(): HCTheme =
        router?.viewModel?.getSdkConfigUseCase?.buildChatsConfig()?.options?.theme ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    /**
     * Initialize SyneVik SDK.
     *
     * @param organization Organization name
     * @param id Initialization id
     * @param secret Initialization secret
     * @param user User model
     * @param options SDK options
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        organization: String,
        id: Int,
        secret: String,
        user: HCUser? = null,
        options: HCOptions? = null,
        callback: Callback<Any>? = null
    ) {
        // Until initService has created the router, this does nothing and the callback is never
        // called.
        router?.viewModel?.init(organization, id, secret, user, callback, options)
    }

    /**
     * Forcibly update HC user data.
     *
     * @param user User data model to be updated
     * @param callback Completion block with [HCUser] data model as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun forceUpdateUser(user: HCUser?, callback: Callback<HCUser>? = null) {
        router?.viewModel?.run {
            val updateCalServer = wrapUpdateUserCallback(callback)
            // NonCancellable replaces the scope's Job, so the update keeps running even if the
            // view model scope is cancelled. This differs from updateUser only in the two true
            // flags passed to updateUserBlock.
            launch(NonCancellable) {
                updateUser(user, true, true, updateCalServer)
            }
        }
    }

    /**
     * Update HC user data.
     *
     * @param user User data model to be updated
     * @param callback Completion block with [HCUser] data model as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun updateUser(user: HCUser?, callback: Callback<HCUser>? = null) {
        router?.viewModel?.run {
            val updateCalServer = wrapUpdateUserCallback(callback)
            launch(NonCancellable) {
                updateUser(user, false, false, updateCalServer)
            }
        }
    }

    /**
     * Logout current HC user and clear all its data.
     *
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun logout(callback: Callback<Any>? = null) {
        router?.viewModel?.run {
            // Local data is cleared and the state set to LOADING synchronously, before the
            // asynchronous logout, so getState reports LOADING at once.
            context.cancelNotifications(null)
            setState(State.LOADING)
            launch(NonCancellable) { logoutAsync(true, callback) }
        }
    }

    /**
     * Tracks an event
     *
     * @param eventName Event name
     * @param data Event data map
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        eventName: String,
        data: Map<String, Any>,
        callback: Callback<Any>? = null
    ) {
        // Fails with onError in IDLE or LOADING, or before initService has run, but not in error
        // states (see State.isInitialized).
        if (!isInitialized()) {
            Log.e("HCLog", "Can't track event. SDK is not initialized")
            callback?.onError("SDK is not initialized")
            return
        }
        router?.trackEvent(eventName, data, callback)
    }

    /**
     * Tracks an event
     *
     * @param eventName Event name
     * @param url Event related url
     * @param title Event related title
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        eventName: String,
        url: String? = null,
        title: String? = null,
        callback: Callback<Any>? = null
    ) {
        if (!isInitialized()) {
            Log.e("HCLog", "Can't track event. SDK is not initialized")
            callback?.onError("SDK is not initialized")
            return
        }

        // Only non-null values are added; with both null the event is sent with an empty map.
        val data = hashMapOf<String, Any>()
        url?.let { data["url"] = it }
        title?.let { data["title"] = it }

        router?.trackEvent(eventName, data, callback)
    }

    /**
     * Close SyneVik chat screen
     */
    @JvmStatic
    fun closeChat() {
        if (!isInitialized()) {
            Log.e("HCLog", "Can't close chat. SDK is not initialized")
            return
        }

        // Same check as isChatVisible. The close broadcast goes out only while a chat or chats
        // list screen is resumed, and LocalBroadcastManager keeps it inside this process.
        val isChat = router?.let { HcChatFragment.isChatOpened } ?: false
        val isList = isChatsListVisible()

        if (isChat || isList) {
            router?.viewModel?.run {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("HC_BROADCAST").apply { putExtra("type", "close") })
            }
        }
    }

    /**
     * Open SyneVik screen with knowledge base article.
     *
     * @param articleUrl Url to an article
     * @param useArticleUrlLocale Flag indicating whether or not the localized url should be used
     * @param options Options
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun showKbScreen(
        articleUrl: String,
        useArticleUrlLocale: Boolean = false,
        options: HCOptions? = null,
        callback: Callback<Any>? = null
    ) {
        router?.viewModel?.run {
            // The options save is launched and not awaited; openMainActivity runs right after it
            // starts, not after it finishes.
            launch(NonCancellable) {
                saveOptions(options)
            }
            router?.openMainActivity(
                bundleOf(
                    "kb_article_url" to articleUrl,
                    "use_kb_article_url_locale" to useArticleUrlLocale,
                ),
                callback
            )
        }
    }

    /**
     * Open SyneVik chat screen directly.
     *
     * @param options Options
     * @param callback Completion block with [Any] as first argument and [String] with error message as second.
     */
    @JvmStatic
    @JvmOverloads
    fun showChatScreen(options: HCOptions? = null, callback: Callback<Any>? = null) {
        router?.viewModel?.run {
            launch(NonCancellable) {
                saveOptions(options)
            }
            // An empty bundle carries no KB article keys, unlike showKbScreen.
            router?.openMainActivity(Bundle(0), callback)
        }
    }

    /**
     * Send message from code.
     */
    @JvmStatic
    @JvmOverloads
    fun sendMessage(text: String, silent: Boolean = false, callback: Callback<String>? = null) {
        router?.viewModel?.run {
            // Only a weak reference to the callback is kept. A callback with no other strong
            // reference can be collected before the send finishes and then is never called. Each
            // call replaces the previous callbackRef.
            callbackRef = WeakReference(callback)
            launch {
                sendMessage(text, forceNewChat = false)
            }
        }
    }

    /**
     * Shows a notification built from a SyneVik Firebase message.
     *
     * @param message Firebase message.
     * @param extraIntents Additional intents to be called instead of default ones.
     */
    @JvmStatic
    @JvmOverloads
    fun showNotification(message: RemoteMessage, extraIntents: List<Intent>? = null) {
        router?.let { router ->
            val push = HCPushDataModel(message)
            Log.d("showNotification", push.toString())
            router.context.showNotification(push, extraIntents)
        }
    }

    /** The view model always reports to a callback; a missing one becomes one that does nothing. */
    private fun wrapUpdateUserCallback(callback: Callback<HCUser>?): Callback<HCUser> = object : Callback<HCUser>() {
        override fun onSuccess(result: HCUser) {
            callback?.onSuccess(result)
        }

        override fun onError(message: String) {
            callback?.onError(message)
        }
    }

    private fun Context.initNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Android 8+ needs a channel before notifications can be posted. The channel is
            // created only when absent, so an existing one keeps the settings the user may have
            // changed.
            if (manager.notificationChannels.find { it.id == "com.synevik.sdk.ANDROID.customer" } == null) {
                NotificationChannel(
                    "com.synevik.sdk.ANDROID.customer",
                    getString(R.string.hc_notification_channel_customer_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableVibration(true)
                    enableLights(true)
                    manager.createNotificationChannel(this)
                }
            }
        }
    }

    @Throws(IOException::class, InstanceCreationException::class)
    internal fun initService(context: Context) {
        // Setup runs only while router is null or koinApp is unset, so repeated calls do nothing.
        // Router is assigned before Koin is built, so if configureKoin throws, koinApp stays unset
        // and the next call runs the whole setup again.
        if (router == null || !::koinApp.isInitialized) {
            // Built from the host package, so every app gets a distinct authority, e.g.
            // com.example.app.synevik.picker.provider.
            PickerManager.authority = "${context.applicationContext.packageName}.synevik.picker.provider"
            // Read once here. This block does not run again while router and koinApp are set, so a
            // later change to the system setting is not picked up.
            use24HourClock = DateFormat.is24HourFormat(context)
            router = SyneVikRouter(context)

            // koinApplication builds a private Koin instance instead of starting the global one,
            // so a Koin setup in the host app is left alone and SDK code must resolve through
            // koinApp.
            koinApp = koinApplication {
                configureKoin(context)
            }

            val imageLoaderBuilder = ImageLoader.Builder(context)
                .transitionFactory(Transition.Factory.NONE)
                .components(ComponentRegistry.Builder()
                    .apply {
                        // Android's ImageDecoder exists only from API 28, so older devices fall
                        // back to GifDecoder. SVG decoding is added in both cases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .add(SvgDecoder.Factory()).build())
            val imageLoader = imageLoaderBuilder.build()
            Coil.setImageLoader(imageLoader)
            context.initNotifications()
            context.initEmojis()

            // Restores a previous session without a new initialize call. This happens only when
            // both the stored init data and a stored user exist; if either is null the state stays
            // as it is.
            router?.viewModel?.run {
                val initDataModel = getInitDataUseCase.getInitData()
                if (initDataModel != null) {
                    val user = getUserModelUseCase.getUser()
                    if (user != null) {
                        init(
                            organization = initDataModel.organization,
                            appId = initDataModel.id,
                            secret = initDataModel.secret,
                            user = user
                        )
                    }
                }
            }
        }
    }

    private fun KoinApplication.configureKoin(context: Context) {
        androidContext(context)
        // Only Koin errors are logged.
        androidLogger(Level.ERROR)
        modules(
            listOf(
                notificationsModule,
                mapperModule,
                loggerModule,
                metricsModule,
                chatModule,
                storageModule,
                sessionModule,
                preChatModule,
                repositoryModule,
                networkModule,
                interceptorModule,
                socketModule,
                useCaseModule,
                viewModelModule,
            )
        )
    }

    private fun Context.initEmojis() {
        with(EmojiUtils) {
            // Lenient strictness lets Gson accept JSON that is not strictly well formed.
            val gson = GsonBuilder()
                .setPrettyPrinting()
                .setStrictness(Strictness.LENIENT)
                .create()
            // Unlike the full list, this map is reloaded on every call and is not wrapped in a
            // try. An IOException here leaves initService, as its @Throws says. putAll overwrites
            // equal keys, so reloading adds no duplicates.
            assets.open("emoticons/simple_emoji.json").bufferedReader().use {
                simpleEmojiHelper.simpleEmoji.putAll(
                    gson.fromJson<Map<String, String>>(
                        it.readText(),
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                )
            }
            // The full emoji tables load once per process, guarded by emojiListByStart being
            // empty. Any parse or read failure is printed and swallowed, so startup goes on with
            // empty tables and a later initEmojis call tries again.
            if (emojiListByStart.isEmpty()) {
                try {
                    val gson = GsonBuilder()
                        .setPrettyPrinting()
                        .setStrictness(Strictness.LENIENT)
                        .create()
                    assets.open("emoticons/emoji.json").bufferedReader().use {
                        emojis.addAll(
                            gson.fromJson<List<Emoji>>(
                                it.readText(),
                                object : TypeToken<List<Emoji>>() {}.type
                            )
                        )
                    }
                    // Each alias becomes its own key. An emoji with aliases "smile" and "happy"
                    // adds two entries. If two emojis share an alias, the later one in the file
                    // wins.
                    emojiListByStart.putAll(emojis.flatMap { e ->
                        e.aliases.map { it to e }
                    })
                    // Keyed by description; on duplicate descriptions the last emoji wins.
                    emojiListByName.putAll(emojis.map { it.description to it })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
