/*
 * Builds one of thirty use case objects, chosen by the index fixed when the instance is created,
 * each time Koin calls the instance as a definition function. Each branch resolves its constructor
 * arguments from the given Koin scope: repositories, the Android context or application, a logger,
 * a mapper, and in several branches other use cases that this same class can also build. Indices 0
 * to 28 each map to one use case, and every other value, negative or too large, builds
 * HcUpdateArticleViewersUseCase. The instance keeps no state beyond the index, but every type a
 * branch asks for must be resolvable in the Koin graph when the branch runs, or that get call
 * fails.
 */
package di.definitions

import android.app.Application
import android.content.Context

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcAuthUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcDisconnectSocketUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase
import com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase
import com.synevik.library.repository.use_cases.HcGetKbConfigUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetKbPrimaryLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserDeviceDataUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcParseUrlUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase
import com.synevik.library.repository.use_cases.HcSearchKbUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcSignInKbUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.utils.logger.HcLogger

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin factory definitions for the use cases; [factoryIndex] selects which use case is built.
 */
class DefinitionFactory2(val factoryIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The result type is Any? because the branches return thirty unrelated types, and the caller
     * casts it. An index that matches no branch is not rejected; for example 29, 100 or -1 all
     * fall to the else branch.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = when(factoryIndex) {
        0 -> {
            // androidApplication() only works if Koin was started with an Android application, so
            // this branch fails if that setup is missing.
            val application: Application = scope.androidApplication()
            val hcCustomerInitializedUseCase: HcCustomerInitializedUseCase = scope.get()
            val remoteRepository: HcRemoteRepository = scope.get()
            // The same class builds HcGetSdkConfigUseCase at index 18, so building the ping use
            // case also resolves the settings and in-memory repositories that index 18 needs.
            val getSdkConfigUseCase: HcGetSdkConfigUseCase = scope.get()
            HcPingUseCase(
                application,
                hcCustomerInitializedUseCase,
                remoteRepository,
                getSdkConfigUseCase
            )
        }
        1 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcUnreadChatsCountUseCase(
                remoteRepository,
                inMemoryRepository
            )
        }
        2 -> {
            val customerRepository: CustomerRepository = scope.get()
            HcGetUserModelUseCase(
                customerRepository
            )
        }
        3 -> {
            val customerRepository: CustomerRepository = scope.get()
            HcSaveUserDataModelUseCase(
                customerRepository
            )
        }
        4 -> {
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcGetSdkStateUseCase(
                inMemoryRepository
            )
        }
        // Logout takes the widest set of dependencies here: remote, socket, domain, secure,
        // customer, in-memory and Room repositories plus a message sender.
        5 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val socketRepository: SocketRepository = scope.get()
            val domainRepository: DomainRepository = scope.get()
            val secureRepository: SecureRepository = scope.get()
            val customerRepository: CustomerRepository = scope.get()
            val inMemoryRepository: InMemoryRepository = scope.get()
            val roomRepository: RoomRepository = scope.get()
            // The named("customer") qualifier selects the MessagesSender definition registered
            // under that name. An unqualified get would look for a different, unnamed definition.
            val messagesSender: MessagesSender = scope.get(named("customer"))
            HcLogoutUseCase(
                remoteRepository,
                socketRepository,
                domainRepository,
                secureRepository,
                customerRepository,
                inMemoryRepository,
                roomRepository,
                messagesSender
            )
        }
        // Indices 4, 6 and 7 each build their use case over InMemoryRepository. A state written
        // through index 6 can only be seen through 4 or 7 if Koin resolves that repository as one
        // shared instance.
        6 -> {
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcSetSdkStateUseCase(
                inMemoryRepository
            )
        }
        7 -> {
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcObserveSdkStateUseCase(
                inMemoryRepository
            )
        }
        // The KB search, category, config, article and preview use cases (8 to 11, 17 and 24) all
        // resolve HcGetKbLocaleUseCase, which index 12 builds over SettingsRepository. So building
        // any of them also builds that locale use case.
        8 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            HcSearchKbUseCase(
                remoteRepository,
                getKbLocaleUseCase
            )
        }
        9 -> {
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            val remoteRepository: HcRemoteRepository = scope.get()
            // The constructor arguments are positional and follow the constructor's parameter
            // order, not the order of the get calls above. Here the locale use case is fetched
            // first but passed second.
            HcGetKbCategoriesUseCase(
                remoteRepository,
                getKbLocaleUseCase
            )
        }
        10 -> {
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            val remoteRepository: HcRemoteRepository = scope.get()
            HcGetKbCategoryUseCase(
                remoteRepository,
                getKbLocaleUseCase
            )
        }
        // Index 11 resolves SettingsRepository twice: once directly here, and once inside the
        // HcGetKbLocaleUseCase it fetches.
        11 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val settingsRepository: SettingsRepository = scope.get()
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            HcGetKbConfigUseCase(
                remoteRepository,
                settingsRepository,
                getKbLocaleUseCase
            )
        }
        // Indices 12, 13 and 14 differ only in the class they build; each wraps SettingsRepository
        // alone.
        12 -> {
            val settingsRepository: SettingsRepository = scope.get()
            HcGetKbLocaleUseCase(
                settingsRepository
            )
        }
        13 -> {
            val settingsRepository: SettingsRepository = scope.get()
            HcGetKbPrimaryLocaleUseCase(
                settingsRepository
            )
        }
        14 -> {
            val settingsRepository: SettingsRepository = scope.get()
            HcSetKbLocaleUseCase(
                settingsRepository
            )
        }
        // KB sign-in pairs the remote repository with SecureRepository, the same repository type
        // that logout (5) and device data (27) receive.
        15 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val secureRepository: SecureRepository = scope.get()
            HcSignInKbUseCase(
                remoteRepository,
                secureRepository
            )
        }
        // Updating the user pulls in two use cases this class also builds: HcGetUserModelUseCase
        // at index 2 and HcGetUserDeviceDataUseCase at index 27. HcAuthUseCase and HcLogger must
        // be defined elsewhere in the graph.
        16 -> {
            val customerRepository: CustomerRepository = scope.get()
            val storageRepository: HcStorageRepository = scope.get()
            val inMemoryRepository: InMemoryRepository = scope.get()
            val getUserModelUseCase: HcGetUserModelUseCase = scope.get()
            val remoteRepository: HcRemoteRepository = scope.get()
            val getUserDeviceDataUseCase: HcGetUserDeviceDataUseCase = scope.get()
            val authUseCase: HcAuthUseCase = scope.get()
            val logger: HcLogger = scope.get()
            HcUpdateUserUseCase(
                customerRepository,
                storageRepository,
                inMemoryRepository,
                getUserModelUseCase,
                remoteRepository,
                getUserDeviceDataUseCase,
                authUseCase,
                logger
            )
        }
        // The article use case gets both HcStorageRepository and the remote repository, alongside
        // the shared KB locale use case.
        17 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val storageRepository: HcStorageRepository = scope.get()
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            HcGetKbArticleUseCase(
                remoteRepository,
                storageRepository,
                getKbLocaleUseCase
            )
        }
        // HcGetSdkConfigUseCase is the dependency that index 0 (ping) and index 24 (article
        // preview) resolve through Koin.
        18 -> {
            val settingsRepository: SettingsRepository = scope.get()
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcGetSdkConfigUseCase(
                settingsRepository,
                inMemoryRepository
            )
        }
        // Indices 19 and 21 each wrap only SocketRepository, one for initialising it and one for
        // disconnecting.
        19 -> {
            val socketRepository: SocketRepository = scope.get()
            HcInitSocketRepositoryUseCase(
                socketRepository
            )
        }
        20 -> {
            // androidContext() returns the context registered when Koin was started. Indices 20,
            // 27 and 28 use it, while index 0 asks for the Application instead.
            val context: Context = scope.androidContext()
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcGetAgentUseCase(
                context,
                inMemoryRepository
            )
        }
        21 -> {
            val socketRepository: SocketRepository = scope.get()
            HcDisconnectSocketUseCase(
                socketRepository
            )
        }
        // Chat loading is given NChatDataToChatInfoMapper from the graph, so that mapper must be
        // defined there for this branch to resolve.
        22 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val mapper: NChatDataToChatInfoMapper = scope.get()
            HcLoadChatUseCase(
                remoteRepository,
                mapper
            )
        }
        23 -> {
            val inMemoryRepository: InMemoryRepository = scope.get()
            HcSetChatVisibilityUseCase(
                inMemoryRepository
            )
        }
        // Here the locale and SDK config use cases come before the remote repository in the
        // constructor call, unlike indices 8 to 11, where the remote repository comes first.
        24 -> {
            val getKbLocaleUseCase: HcGetKbLocaleUseCase = scope.get()
            val getSdkConfigUseCase: HcGetSdkConfigUseCase = scope.get()
            val remoteRepository: HcRemoteRepository = scope.get()
            HcGetArticlePreviewUseCase(
                getKbLocaleUseCase,
                getSdkConfigUseCase,
                remoteRepository
            )
        }
        // Index 25 depends only on the remote repository.
        25 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            HcParseUrlUseCase(
                remoteRepository
            )
        }
        26 -> {
            val remoteRepository: HcRemoteRepository = scope.get()
            val storageRepository: HcStorageRepository = scope.get()
            val customerRepository: CustomerRepository = scope.get()
            // In the constructor call, storageRepository comes before remoteRepository, although
            // the two are fetched in the opposite order. Swapping them would not compile unless
            // the constructor took matching types in both positions.
            HcRateArticleUseCase(
                storageRepository,
                remoteRepository,
                customerRepository
            )
        }
        // The device data use case also feeds index 16. Every get here runs again each time index
        // 16 is built.
        27 -> {
            val context: Context = scope.androidContext()
            val customerRepository: CustomerRepository = scope.get()
            val secureRepository: SecureRepository = scope.get()
            val logger: HcLogger = scope.get()
            HcGetUserDeviceDataUseCase(
                context,
                customerRepository,
                secureRepository,
                logger
            )
        }
        28 -> {
            val context: Context = scope.androidContext()
            val settingsRepository: SettingsRepository = scope.get()
            val inMemoryRepository: InMemoryRepository = scope.get()
            val secureRepository: SecureRepository = scope.get()
            // secureRepository is passed third and inMemoryRepository fourth, which differs from
            // the order of the get calls.
            HcSaveOptionsUseCase(
                context,
                settingsRepository,
                secureRepository,
                inMemoryRepository
            )
        }
        else -> {
            // This branch takes every index outside 0 to 28, so adding a new branch means adding a
            // new explicit index; otherwise that index keeps building this use case.
            val remoteRepository: HcRemoteRepository = scope.get()
            val storageRepository: HcStorageRepository = scope.get()
            val customerRepository: CustomerRepository = scope.get()
            // Like index 26, the arguments go in as storage, remote, then customer repository.
            HcUpdateArticleViewersUseCase(
                storageRepository,
                remoteRepository,
                customerRepository
            )
        }
    }
}
