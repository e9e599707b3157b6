/*
 * Registers the app's domain managers, handlers and navigation in one Koin module as single
 * instances. Most entries bind an Impl constructor to its interface so callers resolve the
 * interface. Koin supplies constructor parameters from the graph when each instance is first
 * created, so entry order does not fix creation order.
 */
package io.zendaro.client.di

import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.LogOutHandler
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.PreAlarmChecker
import io.zendaro.client.domain.PreBookChecker
import io.zendaro.client.domain.PreRideChecker
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.ReportIssuePhotoManager
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.RideOrderManager
import io.zendaro.client.domain.ScannerManager
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.UserCityDependentDataLoader
import io.zendaro.client.domain.UserLocationManager
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.NoInternetHandler
import io.zendaro.client.ui.common.Navigation
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import io.zendaro.client.domain.analytics.Analytics
import org.koin.core.module.dsl.createdAtStart

val managerModule: Module = module {
    // bind lets get<AuthManager>() return this same Impl instance.
    singleOf(AuthManager::Impl).bind<AuthManager>()
    singleOf(UserLocationManager::Impl).bind<UserLocationManager>()
    // No bind here, so it resolves only by the Formatter class itself.
    singleOf(::Formatter)
    singleOf(FeatureFlagManager::Impl).bind<FeatureFlagManager>()
    singleOf(RemoteConfigManager::Impl).bind<RemoteConfigManager>()
    singleOf(PreBookChecker::Impl).bind<PreBookChecker>()
    singleOf(PreAlarmChecker::Impl).bind<PreAlarmChecker>()
    singleOf(MapFilterManager::Impl).bind<MapFilterManager>()
    singleOf(RideOrderManager::Impl).bind<RideOrderManager>()
    singleOf(ReportIssuePhotoManager::Impl).bind<ReportIssuePhotoManager>()
    singleOf(ScannerManager::Impl).bind<ScannerManager>()
    singleOf(RideManager::Impl).bind<RideManager>()
    // createdAtStart builds this instance when Koin starts, even if nothing injects it.
    singleOf(::UserCityDependentDataLoader) { createdAtStart() }
    singleOf(PreRideChecker::Impl).bind<PreRideChecker>()
    singleOf(NoInternetHandler::Impl).bind<NoInternetHandler>()
    singleOf(::LogOutHandler) { createdAtStart() }
    singleOf(ScooterSelector::Impl).bind<ScooterSelector>()
    singleOf(Navigation::Impl).bind<Navigation>()
    // Built by DefinitionFactory from the scope and parameters; if the result is not an Analytics,
    // the cast throws ClassCastException on first resolution.
    single<Analytics> { DefinitionFactory(8)(this, it) as Analytics }
}
