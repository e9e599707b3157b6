/*
 * Fills Koin modules with the SDK's definitions and builds theme areas, all through one function
 * object whose integer index picks the branch that runs. Indexes 0 to 4 build a theme from the
 * builder passed in. Every other index casts its argument to a Koin Module, reads
 * rootPackagePrefix and registers definitions in the root scope. Each registration builds a
 * BeanDefinition, wraps it in a factory or single instance factory through the file-level helpers,
 * which also index it in the module by type and qualifier, then wraps the result in KoinDefinition
 * so that bind or onOptions can be chained. Some branches pull in other modules through includes,
 * and indexes 11 to 14 hand their work to private methods. The file-level annotations let the code
 * reach Koin members that are internal or marked KoinInternalApi.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di.modules

import android.content.SharedPreferences
import com.gapps.library.api.VideoService
import com.google.gson.Gson
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.core.options.theme.HCPreChatTheme
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.core.options.theme.HCToolbarAreaTheme
import com.synevik.library.di.coroutinesModule
import com.synevik.library.di.databaseModule
import com.synevik.library.di.rootPackagePrefix
import com.synevik.library.di.uploadModule
import com.synevik.library.di.HcChatsListViewModelFactory
import com.synevik.library.di.HcPreChatViewModelFactory
import com.synevik.library.di.HcKbArticleViewModelFactory
import com.synevik.library.di.HcKbCategoriesViewModelFactory
import com.synevik.library.di.HcKbCategoryDetailsViewModelFactory
import com.synevik.library.di.HcKbBaseViewModelFactory
import com.synevik.library.di.MediaPickerViewModelFactory
import com.synevik.library.di.ParseUrlViewModelFactory
import com.synevik.library.di.KbAuthenticationViewModelFactory
import com.synevik.library.repository.AgentModelProvider
import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.MessageMappers
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageSocketEditToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NTechToMessageTechMapper
import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.TextBundleToMessagePartMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.BooleanParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DateParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DefaultParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.SystemParserPlaceholderStrategyI
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TechParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.*
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HCPreChatViewModel
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.chats_list.HcChatsListViewModel
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheetViewModel
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesViewModel
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationViewModel
import com.synevik.library.ui.screens.main.SyneVikMainViewModel
import com.synevik.library.ui.screens.url.HcParseUrlViewModel
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.theme_controller.ThemeController
import app.di.factory.MessageUseCaseFactory
import di.definitions.DefinitionDispatcher as CoreDefinitionFactory
import di.definitions.DefinitionFactory as StorageDefinitionFactory
import di.definitions.DefinitionFactory2 as UseCaseDefinitionFactory
import di.definitions.KoinDefinition2 as UseCaseAndMapperFactory
import di.definitions.UseCaseFactory as ChatUseCaseFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass
import org.koin.dsl.bind as koinBind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * Shared function object: [dispatchIndex] selects a theme builder step (0..4)
 * or a block that fills a Koin [Module] with definitions (5 and up).
 * Every module block first reads rootPackagePrefix, so the host setting is in place.
 */
class ModuleInitializer(val dispatchIndex: Int) : Function1<Any?, Any?> {

    /**
     * Registers the screen view models, reached through index 11. Every one is a factory
     * definition, so each injection gets a fresh view model rather than a shared one.
     */
    private fun viewModelModule(p1: Any?): Any? {
        val module = p1 as Module
        // The value is discarded. Only the act of reading the property matters here, so removing
        // the line would also drop whatever that evaluation does before the definitions are
        // registered.
        rootPackagePrefix
        // This bare name resolves to the imported coroutinesModule value, not to the private
        // method of the same name below, because a name without parentheses is a property
        // reference in Kotlin. Through includes, its definitions are loaded whenever this module
        // is loaded.
        module.includes(coroutinesModule)
        // Every definition in this file uses the root scope qualifier, so each one resolves from
        // the global Koin scope and never from a named scope.
        val root = ScopeRegistry.rootScopeQualifier
        // The BeanDefinition arguments are, in order: scope, primary type, qualifier (null means
        // none), the object that builds the instance, kind, and secondary types (none here). The
        // kind must match the helper: indexedFactory goes with Kind.Factory and indexedSingle with
        // Kind.Singleton, and every call in this file pairs them that way.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, SyneVikViewModel::class, null, CoreDefinitionFactory(10), Kind.Factory, emptyList()), module))
        // The first three view models come from CoreDefinitionFactory with the numbers 10, 11 and
        // 12. The rest come from their own factory classes in the library's di package.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcChatViewModel::class, null, CoreDefinitionFactory(11), Kind.Factory, emptyList()), module))
        KoinDefinition(module, indexedFactory(BeanDefinition(root, SyneVikMainViewModel::class, null, CoreDefinitionFactory(12), Kind.Factory, emptyList()), module))
        // onOptions is called with null, so no extra definition options are given to this or the
        // following view models. The call only returns the same KoinDefinition.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcChatsListViewModel::class, null, HcChatsListViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HCPreChatViewModel::class, null, HcPreChatViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcKbArticleViewModel::class, null, HcKbArticleViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcKbCategoriesViewModel::class, null, HcKbCategoriesViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcKbCategoryDetailsViewModel::class, null, HcKbCategoryDetailsViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcKbBaseViewModel::class, null, HcKbBaseViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, MediaPickerBottomSheetViewModel::class, null, MediaPickerViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcParseUrlViewModel::class, null, ParseUrlViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        // The last view model registration in this method. Any new view model needs its own type
        // here, because two unqualified definitions of the same type in the root scope would share
        // one index key.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcKbAuthenticationViewModel::class, null, KbAuthenticationViewModelFactory(), Kind.Factory, emptyList()), module)).onOptions(null)
        return Unit
    }

    /**
     * Registers two definitions, reached through index 12. The imported value that viewModelModule
     * includes shares this method's name but is a separate object.
     */
    private fun coroutinesModule(p1: Any?): Any? {
        val module = p1 as Module
        rootPackagePrefix
        val root = ScopeRegistry.rootScopeQualifier
        // HcUrlWrapper is a factory, so each request builds a new wrapper.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, HcUrlWrapper::class, null, StorageDefinitionFactory(10), Kind.Factory, emptyList()), module))
        // Code that wants this scope must ask for CoroutineScope with the same named qualifier. An
        // unqualified request for CoroutineScope does not match this definition.
        val scopeQualifier = named("SDKCoroutineScope")
        // This is a singleton, so everything that injects the qualified scope shares one
        // CoroutineScope instance per Koin instance.
        KoinDefinition(module, indexedSingle(BeanDefinition(root, CoroutineScope::class, scopeQualifier, StorageDefinitionFactory(11), Kind.Singleton, emptyList()), module))
        return Unit
    }

    /**
     * Registers chat collaborators, reached through index 13. The two wardens and delegates differ
     * in lifetime: the first two are shared singletons and the last two are rebuilt for each
     * request.
     */
    private fun chatModule(p1: Any?): Any? {
        val module = p1 as Module
        rootPackagePrefix
        val root = ScopeRegistry.rootScopeQualifier
        // ChatsThresholdWarden and ChatsUpdatesDelegate are singletons, so state they keep is
        // shared by every consumer.
        KoinDefinition(module, indexedSingle(BeanDefinition(root, ChatsThresholdWarden::class, null, StorageDefinitionFactory(20), Kind.Singleton, emptyList()), module))
        KoinDefinition(module, indexedSingle(BeanDefinition(root, ChatsUpdatesDelegate::class, null, StorageDefinitionFactory(21), Kind.Singleton, emptyList()), module))
        // MessagesDelegateImpl and ChatWarden are factories, so no two consumers share an
        // instance.
        KoinDefinition(module, indexedFactory(BeanDefinition(root, MessagesDelegateImpl::class, null, StorageDefinitionFactory(22), Kind.Factory, emptyList()), module))
        KoinDefinition(module, indexedFactory(BeanDefinition(root, ChatWarden::class, null, StorageDefinitionFactory(23), Kind.Factory, emptyList()), module))
        return Unit
    }

    /**
     * Registers the storage database pieces as singletons, reached through index 14. Index 10
     * includes the imported databaseModule value, not this method.
     */
    private fun databaseModule(p1: Any?): Any? {
        val module = p1 as Module
        rootPackagePrefix
        val root = ScopeRegistry.rootScopeQualifier
        // Singleton kind means one HcSdkDatabase per Koin instance. RoomRepository and FilesDao
        // below are also singletons, so they are created once and reused.
        KoinDefinition(module, indexedSingle(BeanDefinition(root, HcSdkDatabase::class, null, StorageDefinitionFactory(13), Kind.Singleton, emptyList()), module))
        KoinDefinition(module, indexedSingle(BeanDefinition(root, RoomRepository::class, null, StorageDefinitionFactory(14), Kind.Singleton, emptyList()), module))
        KoinDefinition(module, indexedSingle(BeanDefinition(root, FilesDao::class, null, StorageDefinitionFactory(15), Kind.Singleton, emptyList()), module))
        return Unit
    }

    /**
     * Indexes 0 to 4 build the area theme of the builder they are given. All other indexes fill
     * the given Module and return Unit. Any index not matched below, including negative ones and
     * anything above 14, falls through to the else branch. Each branch casts p1: a value of the
     * wrong type throws ClassCastException, and a null p1 throws NullPointerException, since every
     * target type is non-null.
     */
    override operator fun invoke(p1: Any?): Any? {
        // Each branch is chosen only by the index fixed at construction, so one ModuleInitializer
        // instance always does the same work no matter how often it is invoked.
        return when (dispatchIndex) {
            // Indexes 0 and 1 both take a HCPreChatTheme.Builder.
            0 -> (p1 as HCPreChatTheme.Builder).build()
            1 -> (p1 as HCPreChatTheme.Builder).build()
            // Builds and returns the avatar theme. Index 4 also uses an avatar builder, but wraps
            // the result in a toolbar theme.
            2 -> (p1 as HCAvatarTheme.Builder).build()
            // The message area builder is built as is. This branch adds nothing else to it.
            3 -> (p1 as HCMessageAreaTheme.Builder).build()
            // The argument is an avatar builder, whose theme the toolbar area takes.
            4 -> HCToolbarAreaTheme.build { setAvatarTheme((p1 as HCAvatarTheme.Builder).build()) }
            // Registers the storage repository, reached through index 5.
            5 -> {
                val module = p1 as Module
                rootPackagePrefix
                val root = ScopeRegistry.rootScopeQualifier
                // The infix bind adds DraftMessagesRepositoryI as a secondary type. A request for
                // either HcStorageRepository or DraftMessagesRepositoryI then returns the same
                // single instance.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, HcStorageRepository::class, null, StorageDefinitionFactory(16), Kind.Singleton, emptyList()), module)) bind DraftMessagesRepositoryI::class
                Unit
            }
            // Registers the theme controller and agent model provider as singletons, reached
            // through index 6.
            6 -> {
                val module = p1 as Module
                rootPackagePrefix
                val root = ScopeRegistry.rootScopeQualifier
                // ThemeController is registered here, while the SettingsRepository bound to
                // ThemeController.DefaultThemeProvider is registered in the else branch. Both
                // branches must be loaded for that type to resolve.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, ThemeController::class, null, StorageDefinitionFactory(8), Kind.Singleton, emptyList()), module))
                // Bound to IAgentModelProvider as well, so code injecting the interface gets this
                // same singleton.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, AgentModelProvider::class, null, StorageDefinitionFactory(9), Kind.Singleton, emptyList()), module)) bind IAgentModelProvider::class
                Unit
            }
            // Registers the message and chat mappers and the text parser strategies, reached
            // through index 7.
            7 -> {
                val module = p1 as Module
                rootPackagePrefix
                // A qualifier is required here because the primary type below is the raw Map
                // class.
                val replacementQualifier = named("replacementData")
                val root = ScopeRegistry.rootScopeQualifier
                // Type arguments are erased from Map::class, so the key holds only Map and the
                // replacementData qualifier. A request must name that qualifier, and the generic
                // parameters it asks for are not checked.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, Map::class, replacementQualifier, UseCaseAndMapperFactory(18), Kind.Singleton, emptyList()), module))
                // The three message item mappers are factories built by UseCaseAndMapperFactory
                // with the numbers 27, 28 and 29.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NMessageToMessageItemMapper::class, null, UseCaseAndMapperFactory(27), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, MessageOutModelToMessageItemMapper::class, null, UseCaseAndMapperFactory(28), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, MessageSocketEditToMessageItemMapper::class, null, UseCaseAndMapperFactory(29), Kind.Factory, emptyList()), module))
                // MessageMappers and the mappers after it come from CoreDefinitionFactory with the
                // numbers 0, 1, 2, 3, 5 and 6. The numbers 4 and 7 are not used anywhere in this
                // file.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, MessageMappers::class, null, CoreDefinitionFactory(0), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NCustomerToHcUserModelMapper::class, null, CoreDefinitionFactory(1), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NChatDataToChatInfoMapper::class, null, CoreDefinitionFactory(2), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NMessageToChatInfoMapper::class, null, CoreDefinitionFactory(3), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, SChatChangedToChatInfoMapper::class, null, CoreDefinitionFactory(5), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NTechToMessageTechMapper::class, null, CoreDefinitionFactory(6), Kind.Factory, emptyList()), module))
                // NContentItemToMessageContentMapper is unqualified and a factory, unlike the part
                // mapper below, which needs the enum qualifier.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, NContentItemToMessageContentMapper::class, null, UseCaseAndMapperFactory(19), Kind.Factory, emptyList()), module))
                // The same enum value qualifies both TextBundleToMessagePartMapper and
                // TextParsingTools below.
                val from = MessageModel.From.CUSTOMER
                // named builds the qualifier from the enum value, so a caller must pass
                // named(MessageModel.From.CUSTOMER) to resolve the mapper below.
                val partMapperQualifier = named(from)
                // Qualified and a factory: an unqualified request for
                // TextBundleToMessagePartMapper finds nothing, and each qualified request builds a
                // new mapper.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, TextBundleToMessagePartMapper::class, partMapperQualifier, UseCaseAndMapperFactory(20), Kind.Factory, emptyList()), module))
                // The parser strategies and TextParserFactory are singletons, so one of each is
                // shared by all the mappers and parsing tools that use them.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, BooleanParserPlaceholderStrategy::class, null, UseCaseAndMapperFactory(21), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, DateParserPlaceholderStrategy::class, null, UseCaseAndMapperFactory(22), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, DefaultParserPlaceholderStrategy::class, null, UseCaseAndMapperFactory(23), Kind.Singleton, emptyList()), module))
                // Also bound to SystemParserPlaceholderStrategyI, so that interface resolves to
                // the same tech strategy singleton.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, TechParserPlaceholderStrategy::class, null, UseCaseAndMapperFactory(24), Kind.Singleton, emptyList()), module)) bind SystemParserPlaceholderStrategyI::class
                KoinDefinition(module, indexedSingle(BeanDefinition(root, TextParserFactory::class, null, UseCaseAndMapperFactory(25), Kind.Singleton, emptyList()), module))
                // Built from the same enum value as the earlier qualifier, so the two qualifiers
                // are equal. The keys still differ because the primary types differ.
                val parsingToolsQualifier = named(from)
                // TextParsingTools is a factory, so each request with this qualifier gets a new
                // instance.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, TextParsingTools::class, parsingToolsQualifier, UseCaseAndMapperFactory(26), Kind.Factory, emptyList()), module))
                Unit
            }
            // Registers message sending, reached through index 8. It includes uploadModule first,
            // so that module's definitions load along with this one.
            8 -> {
                val module = p1 as Module
                rootPackagePrefix
                // uploadModule is the imported value from the library's di package.
                module.includes(uploadModule)
                // The sender and the chain below both use the "customer" name. Their primary types
                // differ, so the two index keys do not collide.
                val senderQualifier = named("customer")
                val root = ScopeRegistry.rootScopeQualifier
                // The sender is a singleton and is shared by all its users.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, MessagesSender::class, senderQualifier, CoreDefinitionFactory(8), Kind.Singleton, emptyList()), module))
                val chainQualifier = named("customer")
                // The chain is a factory, so each send can get a new chain while the sender stays
                // shared.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, SendMessageChain::class, chainQualifier, CoreDefinitionFactory(9), Kind.Factory, emptyList()), module))
                Unit
            }
            // Registers the network stack, reached through index 9: the HTTP cache, JSON,
            // authenticator, clients, API interfaces and the remote repository.
            9 -> {
                val module = p1 as Module
                rootPackagePrefix
                val root = ScopeRegistry.rootScopeQualifier
                // Cache is a factory, so every request builds a new Cache object.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, Cache::class, null, CoreDefinitionFactory(13), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, Gson::class, null, CoreDefinitionFactory(19), Kind.Singleton, emptyList()), module))
                // The Authenticator is unqualified and a singleton, so every consumer that asks
                // for it shares one instance.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, Authenticator::class, null, CoreDefinitionFactory(20), Kind.Singleton, emptyList()), module))
                // The five OkHttpClient definitions differ only by qualifier. An unqualified
                // request for OkHttpClient matches none of them, and each qualified request builds
                // a new client, because all five are factories.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, OkHttpClient::class, named("device"), CoreDefinitionFactory(21), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, OkHttpClient::class, named("video"), CoreDefinitionFactory(22), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, OkHttpClient::class, named("organization"), CoreDefinitionFactory(23), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, OkHttpClient::class, named("kb"), CoreDefinitionFactory(24), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, OkHttpClient::class, named("auth"), CoreDefinitionFactory(25), Kind.Factory, emptyList()), module))
                // HcApi has two singletons, named device and organization. Each is a separate
                // instance under its own qualifier.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, HcApi::class, named("device"), CoreDefinitionFactory(26), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, HcApi::class, named("organization"), CoreDefinitionFactory(27), Kind.Singleton, emptyList()), module))
                // AuthApi, KbApi and BotApi each have one singleton under its own qualifier.
                // BotApi is named gateway, and no OkHttpClient in this block uses that name.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, AuthApi::class, named("auth"), CoreDefinitionFactory(14), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, KbApi::class, named("kb"), CoreDefinitionFactory(15), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, BotApi::class, named("gateway"), CoreDefinitionFactory(16), Kind.Singleton, emptyList()), module))
                // VideoService is an unqualified singleton.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, VideoService::class, null, CoreDefinitionFactory(17), Kind.Singleton, emptyList()), module))
                // HcRemoteRepository is an unqualified singleton, so one remote repository is
                // shared by the whole SDK.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, HcRemoteRepository::class, null, CoreDefinitionFactory(18), Kind.Singleton, emptyList()), module))
                Unit
            }
            // Registers the use cases, reached through index 10. Almost all are factories, built
            // by five numbered definition classes.
            10 -> {
                val module = p1 as Module
                rootPackagePrefix
                // This refers to the imported databaseModule value, not the private method of the
                // same name. Its definitions are included whenever this module loads.
                module.includes(databaseModule)
                val root = ScopeRegistry.rootScopeQualifier
                // Use cases from StorageDefinitionFactory use the numbers 24 to 29 here. That
                // class's other numbers are used by the else branch and the other modules.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcMessagesPageUseCase::class, null, StorageDefinitionFactory(24), Kind.Factory, emptyList()), module))
                // UseCaseDefinitionFactory is given every number from 0 to 29 across this block,
                // each exactly once.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcLogoutUseCase::class, null, UseCaseDefinitionFactory(5), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcUpdateUserUseCase::class, null, UseCaseDefinitionFactory(16), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetUserDeviceDataUseCase::class, null, UseCaseDefinitionFactory(27), Kind.Factory, emptyList()), module))
                // MessageUseCaseFactory comes from app.di.factory, unlike the other definition
                // classes. This block gives it 14 to 29, each once.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetChatVisibleUseCase::class, null, MessageUseCaseFactory(17), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetOrganizationOnlineUseCase::class, null, MessageUseCaseFactory(28), Kind.Factory, emptyList()), module))
                // UseCaseAndMapperFactory receives 0 to 17 in this block, and index 7 uses 18 to
                // 29. For example, 18 builds the replacementData map there, so a new use case
                // cannot reuse it.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcLoadApplicationUseCase::class, null, UseCaseAndMapperFactory(9), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcChatsPageUseCase::class, null, UseCaseAndMapperFactory(15), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcCurrentCustomerIdUseCase::class, null, UseCaseAndMapperFactory(16), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcCurrentDeviceIdUseCase::class, null, UseCaseAndMapperFactory(17), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcCustomerInitializedUseCase::class, null, StorageDefinitionFactory(25), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcLoadDepartmentsUseCase::class, null, StorageDefinitionFactory(26), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcPreChatDataUseCase::class, null, StorageDefinitionFactory(27), Kind.Factory, emptyList()), module))
                // HcAuthUseCase is the only singleton in this block. Every consumer shares one
                // instance of it, while every other use case here is rebuilt per request.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, HcAuthUseCase::class, null, StorageDefinitionFactory(28), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcReadChatUseCase::class, null, StorageDefinitionFactory(29), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcPingUseCase::class, null, UseCaseDefinitionFactory(0), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcUnreadChatsCountUseCase::class, null, UseCaseDefinitionFactory(1), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetUserModelUseCase::class, null, UseCaseDefinitionFactory(2), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveUserDataModelUseCase::class, null, UseCaseDefinitionFactory(3), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetSdkStateUseCase::class, null, UseCaseDefinitionFactory(4), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetSdkStateUseCase::class, null, UseCaseDefinitionFactory(6), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveSdkStateUseCase::class, null, UseCaseDefinitionFactory(7), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSearchKbUseCase::class, null, UseCaseDefinitionFactory(8), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbCategoriesUseCase::class, null, UseCaseDefinitionFactory(9), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbCategoryUseCase::class, null, UseCaseDefinitionFactory(10), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbConfigUseCase::class, null, UseCaseDefinitionFactory(11), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbLocaleUseCase::class, null, UseCaseDefinitionFactory(12), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbPrimaryLocaleUseCase::class, null, UseCaseDefinitionFactory(13), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetKbLocaleUseCase::class, null, UseCaseDefinitionFactory(14), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSignInKbUseCase::class, null, UseCaseDefinitionFactory(15), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetKbArticleUseCase::class, null, UseCaseDefinitionFactory(17), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetSdkConfigUseCase::class, null, UseCaseDefinitionFactory(18), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcInitSocketRepositoryUseCase::class, null, UseCaseDefinitionFactory(19), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetAgentUseCase::class, null, UseCaseDefinitionFactory(20), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcDisconnectSocketUseCase::class, null, UseCaseDefinitionFactory(21), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcLoadChatUseCase::class, null, UseCaseDefinitionFactory(22), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetChatVisibilityUseCase::class, null, UseCaseDefinitionFactory(23), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetArticlePreviewUseCase::class, null, UseCaseDefinitionFactory(24), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcParseUrlUseCase::class, null, UseCaseDefinitionFactory(25), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcRateArticleUseCase::class, null, UseCaseDefinitionFactory(26), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveOptionsUseCase::class, null, UseCaseDefinitionFactory(28), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcUpdateArticleViewersUseCase::class, null, UseCaseDefinitionFactory(29), Kind.Factory, emptyList()), module))
                // ChatUseCaseFactory is given the numbers 0 to 4, each used once in this file.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveScreenTagUseCase::class, null, ChatUseCaseFactory(0), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSendCustomerEventUseCase::class, null, ChatUseCaseFactory(1), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcEndChatUseCase::class, null, ChatUseCaseFactory(2), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcRateChatUseCase::class, null, ChatUseCaseFactory(3), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetChatReadStateUseCase::class, null, ChatUseCaseFactory(4), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetManualMessageClickedUseCase::class, null, MessageUseCaseFactory(14), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetAutoMessageClickedUseCase::class, null, MessageUseCaseFactory(15), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetManualMessageOpenedUseCase::class, null, MessageUseCaseFactory(16), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetAutoMessageOpenedUseCase::class, null, MessageUseCaseFactory(18), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetAutoMessageRepliedUseCase::class, null, MessageUseCaseFactory(19), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetManualMessageRepliedUseCase::class, null, MessageUseCaseFactory(20), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveDraftMessageUseCase::class, null, MessageUseCaseFactory(21), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveDraftMessageUseCase::class, null, MessageUseCaseFactory(22), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveAllDraftMessagesUseCase::class, null, MessageUseCaseFactory(23), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveChatsStateCounterUseCase::class, null, MessageUseCaseFactory(24), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetCustomerHaveChatsUseCase::class, null, MessageUseCaseFactory(25), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveLastChatIdUseCase::class, null, MessageUseCaseFactory(26), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetLastChatUrlUseCase::class, null, MessageUseCaseFactory(27), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetLastChatModelUseCase::class, null, MessageUseCaseFactory(29), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSaveInitDataUseCase::class, null, UseCaseAndMapperFactory(0), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetInitDataUseCase::class, null, UseCaseAndMapperFactory(1), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetChatsCreationThresholdUseCase::class, null, UseCaseAndMapperFactory(2), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetAgentsListUseCase::class, null, UseCaseAndMapperFactory(3), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveAgentsUseCase::class, null, UseCaseAndMapperFactory(4), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveSocketEventsUseCase::class, null, UseCaseAndMapperFactory(5), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSubscribeOnTypingEventsUseCase::class, null, UseCaseAndMapperFactory(6), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcUnsubscribeFromTypingEventsUseCase::class, null, UseCaseAndMapperFactory(7), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcEmitTypingEventsUseCase::class, null, UseCaseAndMapperFactory(8), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveSocketStatusUseCase::class, null, UseCaseAndMapperFactory(10), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcEmitInnerSocketEventUseCase::class, null, UseCaseAndMapperFactory(11), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcGetAdvancedSettingsUseCase::class, null, UseCaseAndMapperFactory(12), Kind.Factory, emptyList()), module))
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcSetCurrentChatStateUseCase::class, null, UseCaseAndMapperFactory(13), Kind.Factory, emptyList()), module))
                // The last use case in the block. A new use case goes here with a number its
                // definition class does not yet use.
                KoinDefinition(module, indexedFactory(BeanDefinition(root, HcObserveCurrentChatStateUseCase::class, null, UseCaseAndMapperFactory(14), Kind.Factory, emptyList()), module))
                Unit
            }
            // Indexes 11 to 14 hand the Module to the private methods, which return Unit just as
            // the inline branches do.
            11 -> viewModelModule(p1)
            12 -> coroutinesModule(p1)
            13 -> chatModule(p1)
            14 -> databaseModule(p1)
            else -> {
                // Registers the preference files and local repositories. This branch is reached
                // for every index above 14 and for every negative index.
                val module = p1 as Module
                rootPackagePrefix
                val secureQualifier = named("secure")
                val root = ScopeRegistry.rootScopeQualifier
                // The four SharedPreferences singletons are told apart only by their secure,
                // settings, advanced and customer qualifiers. An unqualified request for
                // SharedPreferences matches none of them.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SharedPreferences::class, secureQualifier, CoreDefinitionFactory(28), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SharedPreferences::class, named("settings"), CoreDefinitionFactory(29), Kind.Singleton, emptyList()), module))
                // From this point on, the definitions come from StorageDefinitionFactory with the
                // numbers 0 to 7, in order.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SharedPreferences::class, named("advanced"), StorageDefinitionFactory(0), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SharedPreferences::class, named("customer"), StorageDefinitionFactory(1), Kind.Singleton, emptyList()), module))
                // SecureRepository, DomainRepository, CustomerRepository and
                // AdvancedSettingsRepository are unqualified singletons, so each is created once
                // per Koin instance.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SecureRepository::class, null, StorageDefinitionFactory(2), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, DomainRepository::class, null, StorageDefinitionFactory(3), Kind.Singleton, emptyList()), module))
                // Also bound to ThemeController.DefaultThemeProvider, so a request for that type
                // returns this SettingsRepository singleton.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, SettingsRepository::class, null, StorageDefinitionFactory(4), Kind.Singleton, emptyList()), module)) bind ThemeController.DefaultThemeProvider::class
                KoinDefinition(module, indexedSingle(BeanDefinition(root, CustomerRepository::class, null, StorageDefinitionFactory(5), Kind.Singleton, emptyList()), module))
                KoinDefinition(module, indexedSingle(BeanDefinition(root, AdvancedSettingsRepository::class, null, StorageDefinitionFactory(6), Kind.Singleton, emptyList()), module))
                // InMemoryRepository is a singleton, so any data it holds is shared across the SDK
                // and lasts as long as the Koin instance.
                KoinDefinition(module, indexedSingle(BeanDefinition(root, InMemoryRepository::class, null, StorageDefinitionFactory(7), Kind.Singleton, emptyList()), module))
                Unit
            }
        }
    }
}

/** A factory definition (a new instance per request), indexed in the module by its type. */
private fun <T> indexedFactory(definition: BeanDefinition<T>, module: Module): InstanceFactory<T> =
    FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }

/** A single definition (one instance per Koin instance), indexed in the module by its type. */
private fun <T> indexedSingle(definition: BeanDefinition<T>, module: Module): InstanceFactory<T> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

/** Also resolves the definition by [clazz]. */
@Suppress("UNCHECKED_CAST")
private infix fun KoinDefinition<*>.bind(clazz: KClass<*>): KoinDefinition<*> =
    (this as KoinDefinition<Any>).koinBind(clazz as KClass<Any>)
