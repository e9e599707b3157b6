/*
 * Builds the objects for Koin definitions, with one factory instance per definition and its fixed
 * index choosing which object invoke constructs. When Koin resolves a definition it calls invoke
 * with the current Scope and the caller's ParametersHolder. The selected branch then pulls its own
 * dependencies from that scope by type, sometimes with a named qualifier, and returns the new
 * object as Any. Dependencies are resolved only when a branch runs, so every type or qualifier a
 * branch asks for must be registered in the scope by then. Only the ChatWarden branch reads caller
 * parameters; every other branch depends on the scope alone.
 */
package di.definitions

import android.content.SharedPreferences

import androidx.lifecycle.LifecycleOwner
import androidx.room.Room

import com.google.gson.Gson
import com.synevik.library.core.HcMessageReplyReceiver
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.di.NotificationsModuleCallback
import com.synevik.library.di.rootPackagePrefix
import com.synevik.library.repository.AgentModelProvider
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.MIGRATION_1_2
import com.synevik.library.repository.storage.database.MIGRATION_2_3
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.in_memory.MemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.client.SpCustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.domain.SpDomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.settings.SpAdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SpSettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.SpSecureRepository
import com.synevik.library.repository.use_cases.HcAuthUseCase
import com.synevik.library.repository.use_cases.HcCurrentCustomerIdUseCase
import com.synevik.library.repository.use_cases.HcCurrentDeviceIdUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase
import com.synevik.library.repository.use_cases.HcMessagesPageUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.repository.use_cases.HcReadChatUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.notifications.HcNotificationsHelper
import com.synevik.library.utils.theme_controller.ThemeController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Koin definition bodies; the index picks which dependency is built.
class DefinitionFactory(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed Any, so the definition that owns this factory gives it its real type.
     * Each scope.get throws if nothing is bound for the requested type and qualifier, and the
     * branch then fails before its constructor runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (index) {
        0 -> {
            rootPackagePrefix
            // Mode 0 is Context.MODE_PRIVATE. Android hands back the same SharedPreferences object
            // for the same file name within a process, so repeated resolution does not open the
            // file again.
            scope.androidContext().getSharedPreferences("hc.sdk.settings.a", 0)
        }
        1 -> {
            rootPackagePrefix
            // Same private mode as branch 0 but a different file name, so the two preference
            // stores never share keys.
            scope.androidContext().getSharedPreferences("hc.sdk.client", 0)
        }
        2 -> {
            rootPackagePrefix
            // The "secure" qualifier picks one of several SharedPreferences bindings, and an
            // unqualified get would not select it. Branch 3 asks for the same qualifier, so secure
            // and domain data live in one preferences store.
            val preferences = scope.get<SharedPreferences>(named("secure"))
            val gson = scope.get<Gson>()
            SpSecureRepository(preferences, gson)
        }
        3 -> {
            rootPackagePrefix
            val preferences = scope.get<SharedPreferences>(named("secure"))
            SpDomainRepository(preferences)
        }
        4 -> {
            rootPackagePrefix
            // Branches 4, 5 and 6 each ask for a different qualifier ("settings", "customer",
            // "advanced") and also take the shared Gson binding. Pointing a qualifier at another
            // binding would mix that repository's keys into another store.
            val preferences = scope.get<SharedPreferences>(named("settings"))
            val gson = scope.get<Gson>()
            SpSettingsRepository(preferences, gson)
        }
        5 -> {
            rootPackagePrefix
            val preferences = scope.get<SharedPreferences>(named("customer"))
            val gson = scope.get<Gson>()
            SpCustomerRepository(preferences, gson)
        }
        6 -> {
            rootPackagePrefix
            val preferences = scope.get<SharedPreferences>(named("advanced"))
            val gson = scope.get<Gson>()
            SpAdvancedSettingsRepository(preferences, gson)
        }
        7 -> {
            rootPackagePrefix
            MemoryRepository()
        }
        8 -> {
            rootPackagePrefix
            val context = scope.androidContext()
            // ThemeController cannot be built unless a ThemeController.DefaultThemeProvider is
            // bound. Branch 19 later resolves a ThemeController, so the provider is needed for
            // notifications as well.
            val provider = scope.get<ThemeController.DefaultThemeProvider>()
            ThemeController(context, provider)
        }
        9 -> {
            rootPackagePrefix
            // A ChatWarden or other consumer of AgentModelProvider therefore also needs an
            // HcGetAgentUseCase binding, which is not built anywhere in this factory.
            val getAgentUseCase = scope.get<HcGetAgentUseCase>()
            val customerRepository = scope.get<CustomerRepository>()
            AgentModelProvider(getAgentUseCase, customerRepository)
        }
        10 -> {
            rootPackagePrefix
            HcUrlWrapper()
        }
        11 -> {
            rootPackagePrefix
            // SupervisorJob keeps one failing child coroutine from cancelling the scope or its
            // siblings, and Dispatchers.Default runs work off the main thread. Nothing in this
            // factory ever cancels the scope.
            CoroutineScope(Dispatchers.Default + SupervisorJob())
        }
        12 -> {
            rootPackagePrefix
            val context = scope.androidContext()
            val logger = scope.get<HcLogger>()
            UploadWarden(context, logger)
        }
        13 -> {
            rootPackagePrefix
            val application = scope.androidApplication()
            // Room runs the declared migrations in sequence when a path exists. For example, a
            // version 1 database goes through MIGRATION_1_2 and then MIGRATION_2_3 and keeps its
            // rows. fallbackToDestructiveMigration only applies when no path covers the installed
            // version, in which case the tables are dropped and recreated empty.
            Room.databaseBuilder(application, HcSdkDatabase::class.java, "hc.sdk.database")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .build()
        }
        14 -> {
            rootPackagePrefix
            val database = scope.get<HcSdkDatabase>()
            RoomRepository(database)
        }
        15 -> {
            rootPackagePrefix
            // Only the files DAO is returned. It comes from the same HcSdkDatabase binding that
            // RoomRepository receives in branch 14, so both work through whatever database
            // instance Koin hands out.
            scope.get<HcSdkDatabase>().getFilesDao()
        }
        16 -> {
            rootPackagePrefix
            val roomRepository = scope.get<RoomRepository>()
            // HcStorageRepository reaches the database only through RoomRepository, so resolving
            // it pulls in branches 14 and 13 transitively.
            HcStorageRepository(roomRepository)
        }
        17 -> {
            rootPackagePrefix
            val gson = scope.get<Gson>()
            val customerRepository = scope.get<CustomerRepository>()
            val inMemoryRepository = scope.get<InMemoryRepository>()
            val settingsRepository = scope.get<SettingsRepository>()
            val domainRepository = scope.get<DomainRepository>()
            val secureRepository = scope.get<SecureRepository>()
            val logger = scope.get<HcLogger>()
            // The arguments are positional. secureRepository goes fifth and domainRepository
            // sixth, which is not the order they were fetched in, so any edit here must follow the
            // SocketRepository constructor order.
            SocketRepository(
                gson, customerRepository, inMemoryRepository, settingsRepository, secureRepository,
                domainRepository, logger
            )
        }
        18 -> {
            rootPackagePrefix
            // Branches 18, 20 and 21 all request the scope under the "SDKCoroutineScope"
            // qualifier, so they receive whatever that single binding provides.
            val sdkScope = scope.get<CoroutineScope>(named("SDKCoroutineScope"))
            val manualClickedUseCase = scope.get<HcSetManualMessageClickedUseCase>()
            val autoClickedUseCase = scope.get<HcSetAutoMessageClickedUseCase>()
            val manualOpenedUseCase = scope.get<HcSetManualMessageOpenedUseCase>()
            val autoOpenedUseCase = scope.get<HcSetAutoMessageOpenedUseCase>()
            val manualRepliedUseCase = scope.get<HcSetManualMessageRepliedUseCase>()
            val autoRepliedUseCase = scope.get<HcSetAutoMessageRepliedUseCase>()
            // The six use cases cover manual and auto messages for each of three events: clicked,
            // opened and replied. Swapping two of the same type-compatible slots would record
            // events under the wrong kind without any compile error.
            MetricsDelegateImpl(
                sdkScope, manualClickedUseCase, autoClickedUseCase, manualOpenedUseCase,
                autoOpenedUseCase, manualRepliedUseCase, autoRepliedUseCase
            )
        }
        19 -> {
            rootPackagePrefix
            val context = scope.androidContext()
            val controller = scope.get<ThemeController>()
            // The callback is created fresh on every run of this branch instead of being resolved,
            // so it is not shared with other holders.
            val callback = NotificationsModuleCallback()
            val config = HcNotificationsHelper.Config()
            // Config is filled in field by field after its no-argument constructor. The channel
            // id, reply action, notification id and recipient type are fixed literals, so every
            // helper built here posts under the same ones.
            config.channelId = "com.synevik.sdk.ANDROID.customer"
            config.replyAction = "com.synevik.library.ACTION_MESSAGE_REPLY"
            config.notificationId = 66895
            config.recipientType = "customer"
            // The helper receives classes, not instances, so the reply receiver and the main
            // activity are only instantiated by the system when a notification is used.
            config.replyReceiverClass = HcMessageReplyReceiver::class.java
            config.activityClass = SyneVikMainActivity::class.java
            HcNotificationsHelper(context, controller, callback, config)
        }
        20 -> {
            rootPackagePrefix
            val sdkScope = scope.get<CoroutineScope>(named("SDKCoroutineScope"))
            val chatsUpdatesDelegate = scope.get<ChatsUpdatesDelegate>()
            val customerInitializedUseCase = scope.get<HcCustomerInitializedUseCase>()
            val thresholdUseCase = scope.get<HcGetChatsCreationThresholdUseCase>()
            val logger = scope.get<HcLogger>()
            // Resolving ChatsThresholdWarden also builds ChatsUpdatesDelegate through branch 21.
            // That in turn needs HcLoadChatUseCase and HcObserveCurrentChatStateUseCase to be
            // bound.
            ChatsThresholdWarden(sdkScope, chatsUpdatesDelegate, customerInitializedUseCase, thresholdUseCase, logger)
        }
        21 -> {
            rootPackagePrefix
            val sdkScope = scope.get<CoroutineScope>(named("SDKCoroutineScope"))
            val loadChatUseCase = scope.get<HcLoadChatUseCase>()
            val logger = scope.get<HcLogger>()
            val observeChatStateUseCase = scope.get<HcObserveCurrentChatStateUseCase>()
            ChatsUpdatesDelegate(sdkScope, loadChatUseCase, logger, observeChatStateUseCase)
        }
        22 -> {
            rootPackagePrefix
            // This delegate takes no dependencies, so the branch cannot fail on a missing binding.
            MessagesDelegateImpl()
        }
        23 -> {
            rootPackagePrefix
            val owner = params.getOrNull<LifecycleOwner>(LifecycleOwner::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '" + LifecycleOwner::class.getFullName() + "'"
                )
            val binding = params.getOrNull<FragmentHcChatBinding>(FragmentHcChatBinding::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '" + FragmentHcChatBinding::class.getFullName() + "'"
                )
            val viewModel = params.getOrNull<HcChatViewModel>(HcChatViewModel::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '" + HcChatViewModel::class.getFullName() + "'"
                )
            val listener = params.getOrNull<ChatWarden.Listener>(ChatWarden.Listener::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '" + ChatWarden.Listener::class.getFullName() + "'"
                )
            // The logger is the only ChatWarden dependency taken from the scope, because the other
            // four are tied to a particular screen and must come from the caller.
            val logger = scope.get<HcLogger>()
            ChatWarden(owner, binding, viewModel, listener, logger)
        }
        24 -> {
            rootPackagePrefix
            val remoteRepository = scope.get<HcRemoteRepository>()
            val mapper = scope.get<NMessageToMessageItemMapper>()
            // Messages fetched through HcRemoteRepository are turned into message items by the
            // NMessageToMessageItemMapper binding.
            HcMessagesPageUseCase(remoteRepository, mapper)
        }
        25 -> {
            rootPackagePrefix
            val customerIdUseCase = scope.get<HcCurrentCustomerIdUseCase>()
            val deviceIdUseCase = scope.get<HcCurrentDeviceIdUseCase>()
            // Whether a customer is initialized is worked out from two other use cases, the
            // current customer id and the current device id, not read directly from storage.
            HcCustomerInitializedUseCase(customerIdUseCase, deviceIdUseCase)
        }
        26 -> {
            rootPackagePrefix
            val secureRepository = scope.get<SecureRepository>()
            val remoteRepository = scope.get<HcRemoteRepository>()
            val inMemoryRepository = scope.get<InMemoryRepository>()
            // HcLoadDepartmentsUseCase combines the secure store, the remote API and the in-memory
            // repository, so all three bindings must exist before the departments can be loaded.
            HcLoadDepartmentsUseCase(secureRepository, remoteRepository, inMemoryRepository)
        }
        27 -> {
            rootPackagePrefix
            val settingsRepository = scope.get<SettingsRepository>()
            val inMemoryRepository = scope.get<InMemoryRepository>()
            // Pre-chat data draws on persisted settings and in-memory state only, with no remote
            // repository involved.
            HcPreChatDataUseCase(settingsRepository, inMemoryRepository)
        }
        28 -> {
            rootPackagePrefix
            val domainRepository = scope.get<DomainRepository>()
            val customerRepository = scope.get<CustomerRepository>()
            val secureRepository = scope.get<SecureRepository>()
            val remoteRepository = scope.get<HcRemoteRepository>()
            val initSocketUseCase = scope.get<HcInitSocketRepositoryUseCase>()
            // HcAuthUseCase receives the socket-init use case as a dependency, so resolving auth
            // also resolves whatever HcInitSocketRepositoryUseCase needs.
            HcAuthUseCase(domainRepository, customerRepository, secureRepository, remoteRepository, initSocketUseCase)
        }
        else -> {
            // Every index outside 0 to 28 lands here. For example, both 29 and -1 produce an
            // HcReadChatUseCase, so an out-of-range index builds this object instead of failing.
            rootPackagePrefix
            val remoteRepository = scope.get<HcRemoteRepository>()
            HcReadChatUseCase(remoteRepository)
        }
    }
}
