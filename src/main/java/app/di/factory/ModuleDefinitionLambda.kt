/*
 * Builds the Koin definitions for the network and platform modules and supplies the option blocks
 * that finish single definitions, choosing the behaviour by an integer index fixed at
 * construction. Indices 9 and 12 take a Module receiver and register root-scope definitions. Each
 * is a BeanDefinition passed through a_2.m (or a_2.l for the worker), wrapped in a KoinDefinition,
 * and often given onOptions with another ModuleDefinitionLambda instance. Every other index takes
 * a BeanDefinition receiver and prepends one interface to its secondary types, so an Impl
 * registered as primary type also resolves by that interface; three of them also mark the
 * definition for creation at start. The file-level suppression lets this code reference
 * declarations that Kotlin visibility rules would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di.factory

import androidx.work.ListenableWorker
import io.zendaro.client.common.util.Randomizer
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.errors.ErrorConverter
import io.zendaro.client.di.Qualifier
import io.zendaro.client.di.managerModule
import io.zendaro.client.di.networkModule
import io.zendaro.client.di.platformModule
import io.zendaro.client.domain.PushMessageHandler
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.ReportIssuePhotoManager
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.RideOrderManager
import io.zendaro.client.domain.ScannerManager
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.UserCityDependentDataLoader
import io.zendaro.client.domain.UserLocationManager
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.DeviceManager
import io.zendaro.client.domain.common.Masterpass
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.Connectivity
import io.zendaro.client.platform.IntentRequestService
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.platform.NfcManager
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.platform.RequestCodeGenerator
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.appreview.AppReviewer
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.platform.notification.NotificationFactory
import io.zendaro.client.platform.notification.NotificationService
import io.zendaro.client.platform.permission.AndroidPermissions
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.push.PushMessageManager
import io.zendaro.client.platform.push.PushTokenFetcher
import io.zendaro.client.platform.push.PushTokenManager
import io.zendaro.client.platform.push.RefreshPushTokenWorker
import io.zendaro.client.platform.sms.SmsUserConsentManager
import io.zendaro.client.platform.sms.SmsVerificationManager
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import org.bouncycastle.crypto.digests.a_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind
import retrofit2.CallAdapter

// Koin module bodies (network, platform) and singleOf option blocks, selected by index.
class ModuleDefinitionLambda(@JvmField val index: Int) : Function1<Any?, Unit> {

    /**
     * Runs the branch picked by index against receiver. The receiver's runtime type must match the
     * index: Module for 9 and 12, BeanDefinition for all others. A mismatch fails at the cast with
     * ClassCastException. Every branch returns Unit, so its only effect is the change it makes to
     * the receiver.
     */
    override fun invoke(receiver: Any?) {
        // Indices 0–8 attach manager-layer interfaces, 9 and 12 are module bodies, 10–11 attach
        // network-layer interfaces and 13 upward attach platform-layer ones. The else branch
        // catches 29 and also any unlisted value, so an out-of-range index binds ResourceProvider
        // instead of throwing.
        when (index) {
            0 -> {
                managerModule

            // Every options branch follows this pattern: cast, read the current secondary types,
            // then assign a new list with one interface in front, so the definition can also be
            // looked up by that interface.
            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            // Worked example: a definition whose secondaryTypes is [] ends up with [AuthManager];
            // one that already had [X] ends up with [AuthManager, X]. The old list is kept, not
            // replaced, so options applied earlier survive.
            definition.secondaryTypes = listOf(AuthManager::class) + secondaryTypes

        }
            1 -> {
                managerModule

            // Indices 1 to 8 differ from index 0 only in which manager interface they prepend, and
            // index 7 alone also sets eager creation.
            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(RemoteConfigManager::class) + secondaryTypes

        }
            2 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(ReportIssuePhotoManager::class) + secondaryTypes

        }
            3 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(RideOrderManager::class) + secondaryTypes

        }
            4 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(RideManager::class) + secondaryTypes

        }
            5 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(ScannerManager::class) + secondaryTypes

        }
            6 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(ScooterSelector::class) + secondaryTypes

        }
            7 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(UserCityDependentDataLoader::class) + secondaryTypes

            // Setting _createdAtStart makes Koin build this singleton eagerly when the application
            // starts instead of on first lookup. Only indices 7, 25 and 27 do this, so only their
            // dependency graphs are exercised at startup.
            definition._createdAtStart = true
        }
            8 -> {
                managerModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(UserLocationManager::class) + secondaryTypes

        }
            9 -> {
                // Module body: the receiver is the Module being filled, and every definition built
                // in this branch is added to it.
                val module = receiver as Module
                networkModule
                // ErrorConverter gets no qualifier, so it is what an unqualified lookup of
                // ErrorConverter returns; its instance comes from DefinitionLambda(13).
                val errorConverterDefinition = DefinitionLambda(13)
                // All definitions in this branch are placed in the root scope, so one instance is
                // shared application-wide rather than tied to a child scope.
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                // Kind.Singleton means Koin creates one instance per definition on first need and
                // hands the same object to every later lookup.
                val singletonKind = Kind.Singleton
                // One shared empty list; each definition here starts with no extra types, and only
                // option blocks applied through onOptions add any.
                val noSecondaryTypes: List<KClass<*>> = emptyList()
                // BeanDefinition arguments are, in order: scope qualifier, primary type,
                // qualifier, instance lambda, kind and secondary types. The result of a_2.m is
                // what KoinDefinition wraps together with the module.
                val errorConverterFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        ErrorConverter::class, null, errorConverterDefinition, singletonKind, noSecondaryTypes), module)
                // No options are applied to ErrorConverter, so it resolves only by its own type.
                KoinDefinition(module, errorConverterFactory)
                // Four CallAdapter.Factory singletons share one type and are told apart only by
                // qualifier, so a lookup must pass the matching named qualifier. For example,
                // named(Qualifier.CallAdapter.ErrorCloud) reaches the one built by
                // DefinitionLambda(17).
                val callQualifier = named(Qualifier.CallAdapter.Call)
                val callDefinition = DefinitionLambda(15)
                val callFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        CallAdapter.Factory::class, callQualifier, callDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, callFactory)
                val errorElevenQualifier = named(Qualifier.CallAdapter.ErrorEleven)
                val errorElevenDefinition = DefinitionLambda(16)
                val errorElevenFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        CallAdapter.Factory::class, errorElevenQualifier, errorElevenDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, errorElevenFactory)
                val errorCloudQualifier = named(Qualifier.CallAdapter.ErrorCloud)
                val errorCloudDefinition = DefinitionLambda(17)
                val errorCloudFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        CallAdapter.Factory::class, errorCloudQualifier, errorCloudDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, errorCloudFactory)
                val errorBePaidQualifier = named(Qualifier.CallAdapter.ErrorBePaid)
                val errorBePaidDefinition = DefinitionLambda(18)
                val errorBePaidFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        CallAdapter.Factory::class, errorBePaidQualifier, errorBePaidDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, errorBePaidFactory)
                // Six OkHttpClient singletons are registered. This one has no qualifier and is
                // what an unqualified get() returns. The five named ones (REST, LongPooling,
                // Cloud, BePaid, WebSocket) are built by DefinitionLambda 9, 10, 11, 12 and 14 in
                // that order.
                val okHttpDefinition = DefinitionLambda(19)
                val okHttpFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, null, okHttpDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, okHttpFactory)
                // Each variant needs its own Qualifier entry. Two OkHttpClient definitions with
                // the same qualifier in one module would share one lookup key, and only one of
                // them could be reached.
                val restQualifier = named(Qualifier.OkHttpClient.REST)
                val restDefinition = DefinitionLambda(9)
                val restFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, restQualifier, restDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, restFactory)
                val longPoolingQualifier = named(Qualifier.OkHttpClient.LongPooling)
                val longPoolingDefinition = DefinitionLambda(10)
                val longPoolingFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, longPoolingQualifier, longPoolingDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, longPoolingFactory)
                val cloudQualifier = named(Qualifier.OkHttpClient.Cloud)
                val cloudDefinition = DefinitionLambda(11)
                val cloudFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, cloudQualifier, cloudDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, cloudFactory)
                val bePaidQualifier = named(Qualifier.OkHttpClient.BePaid)
                val bePaidDefinition = DefinitionLambda(12)
                val bePaidFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, bePaidQualifier, bePaidDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, bePaidFactory)
                val webSocketQualifier = named(Qualifier.OkHttpClient.WebSocket)
                val webSocketDefinition = DefinitionLambda(14)
                val webSocketFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        OkHttpClient::class, webSocketQualifier, webSocketDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, webSocketFactory)
                // From here the singleOf pattern applies. The primary type is the concrete Impl
                // class, and ModuleDefinitionLambda(10) later adds Randomizer as a secondary type,
                // so code that asks for Randomizer gets this Randomizer.Impl.
                val randomizerOptions = ModuleDefinitionLambda(10)
                // new(...) calls the constructor and resolves each parameter from the Koin scope
                // with get(), so every constructor argument of Randomizer.Impl must itself be
                // defined in the graph or the lookup fails.
                val randomizerDefinition: Definition<Randomizer.Impl> = { new(Randomizer::Impl) }
                val randomizerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        Randomizer.Impl::class, null, randomizerDefinition, singletonKind, noSecondaryTypes), module)
                // onOptions runs the options block on the underlying BeanDefinition right after
                // registration; here that block is branch 10 of this class.
                KoinDefinition(module, randomizerFactory).onOptions(randomizerOptions)
                val networkContextOptions = ModuleDefinitionLambda(11)
                val networkContextDefinition: Definition<NetworkContext> = { new(::NetworkContext) }
                val networkContextFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        NetworkContext::class, null, networkContextDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, networkContextFactory).onOptions(networkContextOptions)

        }
            10 -> {
                networkModule

            // Finishes the Randomizer.Impl definition that branch 9 registers, so it is bound as
            // Randomizer.
            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(Randomizer::class) + secondaryTypes

        }
            11 -> {
                networkModule

            // Finishes the NetworkContext definition that branch 9 registers.
            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(NetworkContext::class) + secondaryTypes

        }
            12 -> {
                // Platform module body. It uses the same root-scope singleton pattern as branch 9,
                // and most Impl classes are paired with an options index from 13 to 29 that adds
                // the matching interface.
                val module = receiver as Module
                platformModule
                // Options indices do not follow registration order: AndroidPermissions uses 16,
                // while TimeFacade, registered later, uses 13. Each index must stay paired with
                // the branch that names the right interface, or the Impl gets bound to the wrong
                // type.
                val androidPermissionsOptions = ModuleDefinitionLambda(16)
                val androidPermissionsDefinition: Definition<AndroidPermissions.Impl> = { new(AndroidPermissions::Impl) }
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val singletonKind = Kind.Singleton
                val noSecondaryTypes: List<KClass<*>> = emptyList()
                val androidPermissionsFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        AndroidPermissions.Impl::class, null, androidPermissionsDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, androidPermissionsFactory).onOptions(androidPermissionsOptions)
                // AppService is registered under its own type with no options, and its instance
                // comes from a DefinitionLambda. AppUpdater, AppReviewer, GooglePayManager,
                // PushTokenFetcher and SmsUserConsentManager below are set up the same way.
                val appServiceDefinition = DefinitionLambda(21)
                val appServiceFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        AppService::class, null, appServiceDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, appServiceFactory)
                val connectivityOptions = ModuleDefinitionLambda(14)
                val connectivityDefinition: Definition<Connectivity.Impl> = { new(Connectivity::Impl) }
                val connectivityFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        Connectivity.Impl::class, null, connectivityDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, connectivityFactory).onOptions(connectivityOptions)
                val deviceManagerOptions = ModuleDefinitionLambda(15)
                val deviceManagerDefinition: Definition<DeviceManager.Impl> = { new(DeviceManager::Impl) }
                val deviceManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        DeviceManager.Impl::class, null, deviceManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, deviceManagerFactory).onOptions(deviceManagerOptions)
                val intentRequestServiceOptions = ModuleDefinitionLambda(17)
                val intentRequestServiceDefinition: Definition<IntentRequestService.Impl> = { new(IntentRequestService::Impl) }
                val intentRequestServiceFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        IntentRequestService.Impl::class, null, intentRequestServiceDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, intentRequestServiceFactory).onOptions(intentRequestServiceOptions)
                val masterpassOptions = ModuleDefinitionLambda(18)
                val masterpassDefinition: Definition<Masterpass.Impl> = { new(Masterpass::Impl) }
                val masterpassFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        Masterpass.Impl::class, null, masterpassDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, masterpassFactory).onOptions(masterpassOptions)
                val mobileServicesOptions = ModuleDefinitionLambda(19)
                val mobileServicesDefinition: Definition<MobileServices.Impl> = { new(MobileServices::Impl) }
                val mobileServicesFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        MobileServices.Impl::class, null, mobileServicesDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, mobileServicesFactory).onOptions(mobileServicesOptions)
                val nfcManagerOptions = ModuleDefinitionLambda(20)
                val nfcManagerDefinition: Definition<NfcManager.Impl> = { new(NfcManager::Impl) }
                val nfcManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        NfcManager.Impl::class, null, nfcManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, nfcManagerFactory).onOptions(nfcManagerOptions)
                val notificationFactoryOptions = ModuleDefinitionLambda(21)
                val notificationFactoryDefinition: Definition<NotificationFactory.Impl> = { new(NotificationFactory::Impl) }
                val notificationFactoryFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        NotificationFactory.Impl::class, null, notificationFactoryDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, notificationFactoryFactory).onOptions(notificationFactoryOptions)
                val notificationServiceOptions = ModuleDefinitionLambda(22)
                val notificationServiceDefinition: Definition<NotificationService.Impl> = { new(NotificationService::Impl) }
                val notificationServiceFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        NotificationService.Impl::class, null, notificationServiceDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, notificationServiceFactory).onOptions(notificationServiceOptions)
                val performanceMonitorOptions = ModuleDefinitionLambda(23)
                val performanceMonitorDefinition: Definition<PerformanceMonitor.Impl> = { new(PerformanceMonitor::Impl) }
                val performanceMonitorFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PerformanceMonitor.Impl::class, null, performanceMonitorDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, performanceMonitorFactory).onOptions(performanceMonitorOptions)
                val permissionManagerOptions = ModuleDefinitionLambda(24)
                val permissionManagerDefinition: Definition<PermissionManager.Impl> = { new(PermissionManager::Impl) }
                val permissionManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PermissionManager.Impl::class, null, permissionManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, permissionManagerFactory).onOptions(permissionManagerOptions)
                // PushMessageHandler's options (branch 25) also mark it to be created at start, so
                // it exists once Koin starts even if nothing has requested it.
                val pushMessageHandlerOptions = ModuleDefinitionLambda(25)
                val pushMessageHandlerDefinition: Definition<PushMessageHandler> = { new(::PushMessageHandler) }
                val pushMessageHandlerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PushMessageHandler::class, null, pushMessageHandlerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, pushMessageHandlerFactory).onOptions(pushMessageHandlerOptions)
                val pushMessageManagerOptions = ModuleDefinitionLambda(26)
                val pushMessageManagerDefinition: Definition<PushMessageManager.Impl> = { new(PushMessageManager::Impl) }
                val pushMessageManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PushMessageManager.Impl::class, null, pushMessageManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, pushMessageManagerFactory).onOptions(pushMessageManagerOptions)
                // Branch 27 likewise makes PushTokenManager.Impl eager, in addition to binding it
                // as PushTokenManager.
                val pushTokenManagerOptions = ModuleDefinitionLambda(27)
                val pushTokenManagerDefinition: Definition<PushTokenManager.Impl> = { new(PushTokenManager::Impl) }
                val pushTokenManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PushTokenManager.Impl::class, null, pushTokenManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, pushTokenManagerFactory).onOptions(pushTokenManagerOptions)
                val requestCodeGeneratorOptions = ModuleDefinitionLambda(28)
                val requestCodeGeneratorDefinition: Definition<RequestCodeGenerator.Impl> = { new(RequestCodeGenerator::Impl) }
                val requestCodeGeneratorFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        RequestCodeGenerator.Impl::class, null, requestCodeGeneratorDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, requestCodeGeneratorFactory).onOptions(requestCodeGeneratorOptions)
                val resourceProviderOptions = ModuleDefinitionLambda(29)
                val resourceProviderDefinition: Definition<ResourceProvider.Impl> = { new(ResourceProvider::Impl) }
                val resourceProviderFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        ResourceProvider.Impl::class, null, resourceProviderDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, resourceProviderFactory).onOptions(resourceProviderOptions)
                // SmsVerificationManager.Impl takes its options from DefinitionOptionsLambda(0),
                // not from a branch of this class, so changes to its bindings belong there.
                val smsVerificationManagerOptions = DefinitionOptionsLambda(0)
                val smsVerificationManagerDefinition: Definition<SmsVerificationManager.Impl> = { new(SmsVerificationManager::Impl) }
                val smsVerificationManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        SmsVerificationManager.Impl::class, null, smsVerificationManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, smsVerificationManagerFactory).onOptions(smsVerificationManagerOptions)
                // TimeFacade is registered near the end but its options are branch 13, the first
                // of the platform option branches.
                val timeFacadeOptions = ModuleDefinitionLambda(13)
                val timeFacadeDefinition: Definition<TimeFacade.Impl> = { new(TimeFacade::Impl) }
                val timeFacadeFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        TimeFacade.Impl::class, null, timeFacadeDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, timeFacadeFactory).onOptions(timeFacadeOptions)
                val appUpdaterDefinition = DefinitionLambda(20)
                val appUpdaterFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        AppUpdater::class, null, appUpdaterDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, appUpdaterFactory)
                val appReviewerDefinition = DefinitionLambda(22)
                val appReviewerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        AppReviewer::class, null, appReviewerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, appReviewerFactory)
                val googlePayManagerDefinition = DefinitionLambda(23)
                val googlePayManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        GooglePayManager::class, null, googlePayManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, googlePayManagerFactory)
                val pushTokenFetcherDefinition = DefinitionLambda(24)
                val pushTokenFetcherFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        PushTokenFetcher::class, null, pushTokenFetcherDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, pushTokenFetcherFactory)
                val smsUserConsentManagerDefinition = DefinitionLambda(25)
                val smsUserConsentManagerFactory = a_2.m(BeanDefinition(rootScopeQualifier,
                        SmsUserConsentManager::class, null, smsUserConsentManagerDefinition, singletonKind, noSecondaryTypes), module)
                KoinDefinition(module, smsUserConsentManagerFactory)
                // The worker is the one Kind.Factory definition here: each lookup builds a fresh
                // RefreshPushTokenWorker. This matches WorkManager, which expects a new worker
                // object for each run.
                val workerDefinition = DefinitionLambda(26)
                // The qualifier is keyed on the worker class, so this definition can be picked out
                // from any other ListenableWorker definitions in the graph.
                val workerQualifier = TypeQualifier(RefreshPushTokenWorker::class)
                val factoryKind = Kind.Factory
                // Registered through a_2.l rather than the a_2.m used above, and with the factory
                // kind instead of the singleton kind.
                val workerFactory = a_2.l(BeanDefinition(rootScopeQualifier,
                        RefreshPushTokenWorker::class, workerQualifier, workerDefinition, factoryKind, noSecondaryTypes), module)
                // bind adds ListenableWorker as a secondary type, so the worker can be resolved
                // through that base type together with its class qualifier.
                KoinDefinition(module, workerFactory).bind(ListenableWorker::class)
        }
            13 -> {
                platformModule

            // Branches 13 to 28 and else each finish one definition from branch 12 by prepending a
            // single platform interface.
            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(TimeFacade::class) + secondaryTypes

        }
            14 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(Connectivity::class) + secondaryTypes

        }
            15 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(DeviceManager::class) + secondaryTypes

        }
            16 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(AndroidPermissions::class) + secondaryTypes

        }
            17 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(IntentRequestService::class) + secondaryTypes

        }
            18 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            // Binds Masterpass.Impl, registered in branch 12 with this branch as its options,
            // under the Masterpass interface.
            definition.secondaryTypes = listOf(Masterpass::class) + secondaryTypes

        }
            19 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(MobileServices::class) + secondaryTypes

        }
            20 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(NfcManager::class) + secondaryTypes

        }
            21 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(NotificationFactory::class) + secondaryTypes

        }
            22 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            // Binds NotificationService.Impl as NotificationService.
            definition.secondaryTypes = listOf(NotificationService::class) + secondaryTypes

        }
            23 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(PerformanceMonitor::class) + secondaryTypes

        }
            24 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(PermissionManager::class) + secondaryTypes

        }
            25 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(PushMessageHandler::class) + secondaryTypes
            // Eager creation means PushMessageHandler's constructor, and everything it pulls in
            // through get(), runs during Koin start. A missing or failing dependency therefore
            // surfaces at startup rather than at first use.
            definition._createdAtStart = true
        }
            26 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(PushMessageManager::class) + secondaryTypes

        }
            27 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(PushTokenManager::class) + secondaryTypes
            // PushTokenManager.Impl gets the same eager start, so its dependencies must already be
            // resolvable when Koin starts.
            definition._createdAtStart = true
        }
            28 -> {
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(RequestCodeGenerator::class) + secondaryTypes

        }
            else -> {
                // Reached by index 29, which branch 12 passes for ResourceProvider.Impl, and by
                // any other index not listed above.
                platformModule

            val definition = receiver as BeanDefinition<*>
            val secondaryTypes = definition.secondaryTypes
            definition.secondaryTypes = listOf(ResourceProvider::class) + secondaryTypes

        }
        }
    }
}
