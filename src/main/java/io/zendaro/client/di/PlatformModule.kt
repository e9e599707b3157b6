/*
 * Registers platform-facing services in a Koin module, nearly all as single definitions, so each
 * resolves to one shared instance per Koin container. Most definitions call an Impl constructor
 * whose arguments are filled by get(), which looks up another definition by the parameter's type,
 * possibly from another module. The later definitions hand construction to DefinitionFactory and
 * cast its result to the declared type. Two singletons are built eagerly at startup, and one
 * definition supplies a worker to WorkManager.
 */
package io.zendaro.client.di

import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.PushMessageHandler
import io.zendaro.client.domain.common.DeviceManager
import io.zendaro.client.domain.common.Masterpass
import io.zendaro.client.platform.Connectivity
import io.zendaro.client.platform.IntentRequestService
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.platform.NfcManager
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.platform.RequestCodeGenerator
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.notification.NotificationFactory
import io.zendaro.client.platform.notification.NotificationService
import io.zendaro.client.platform.permission.AndroidPermissions
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.push.PushMessageManager
import io.zendaro.client.platform.push.PushTokenManager
import io.zendaro.client.platform.sms.SmsVerificationManager
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.platform.appreview.AppReviewer
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.platform.push.PushTokenFetcher
import io.zendaro.client.platform.sms.SmsUserConsentManager
import io.zendaro.client.platform.push.RefreshPushTokenWorker
import org.koin.androidx.workmanager.dsl.worker

/**
 * Singles are created lazily on first lookup unless marked createdAtStart, and a get() with no
 * matching definition throws only when the instance needing it is first built.
 */
val platformModule = module {
    single<AndroidPermissions> { AndroidPermissions.Impl(get()) }
    single<Connectivity> { Connectivity.Impl(get()) }
    single<PerformanceMonitor> { PerformanceMonitor.Impl(get(), get()) }
    single<Masterpass> { Masterpass.Impl(get(), get()) }
    single<NotificationService> { NotificationService.Impl(get(), get()) }
    single<IntentRequestService> { IntentRequestService.Impl(get(), get(), get()) }
    single<RequestCodeGenerator> { RequestCodeGenerator.Impl(get()) }
    single<DeviceManager> { DeviceManager.Impl(get(), get(), get()) }
    single<NotificationFactory> { NotificationFactory.Impl(get(), get(), get()) }
    single<SmsVerificationManager> { SmsVerificationManager.Impl(get(), get()) }
    // With no type argument this is bound only under PushMessageHandler itself, and createdAtStart
    // builds it and its four dependencies when Koin starts, even if nothing ever requests it.
    single(createdAtStart = true) { PushMessageHandler(get(), get(), get(), get()) }
    single<PushMessageManager> { PushMessageManager.Impl() }
    // Also eager, so a missing definition among its five dependencies shows up as a failure at
    // startup rather than at first use.
    single<PushTokenManager>(createdAtStart = true) { PushTokenManager.Impl(get(), get(), get(), get(), get()) }
    single<PermissionManager>{ PermissionManager.Impl(get(), get(), get()) }
    single<ResourceProvider> { ResourceProvider.Impl(get(), get()) }
    single<NfcManager> { NfcManager.Impl(get()) }
    single<TimeFacade> { TimeFacade.Impl() }
    single<MobileServices> { MobileServices.Impl(get()) }
    // DefinitionFactory is given the current scope and the injection parameters, and its result is
    // cast, so an object of the wrong type throws ClassCastException when AppService is first
    // resolved.
    single<AppService> { DefinitionFactory(21)(this, it) as AppService }
    single<AppUpdater> { DefinitionFactory(20)(this, it) as AppUpdater }
    single<AppReviewer> { DefinitionFactory(22)(this, it) as AppReviewer }
    single<GooglePayManager> { DefinitionFactory(23)(this, it) as GooglePayManager }
    single<PushTokenFetcher> { DefinitionFactory(24)(this, it) as PushTokenFetcher }
    single<SmsUserConsentManager> { DefinitionFactory(25)(this, it) as SmsUserConsentManager }
    // A new worker for every run, as WorkManager wants.
    worker { DefinitionFactory(26)(this, it) as RefreshPushTokenWorker }
}
