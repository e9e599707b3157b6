/*
 * Supplies Koin module bodies and per-definition option blocks through one function object whose
 * `index` picks the branch. Indexes 0, 1, 17 and 20 take a `Module` and fill it: network APIs and
 * a `Lifecycle` created at start, then cache singletons, location services and managers. Each
 * `singleOf` there gets another `DiModuleConfigurator` or a `ModuleDefinitionLambda` as its
 * options block, and Koin runs that block on the new `BeanDefinition`. Most option indexes add the
 * interface to `secondaryTypes`, so the `Impl` can also be resolved by that interface type. Index
 * order does not follow registration order; for example, `BillCache` uses 8 and `BookingCache`
 * uses 14.
 */
package app.di.factory

import com.tinder.scarlet.Lifecycle
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiCloud
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.data.network.rest.ApiPayment
import io.zendaro.client.data.network.websocket.WebSocketApi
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
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.MapAreaCache
import io.zendaro.client.domain.cache.MapParkingCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.PromoTemplateCache
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.NoInternetHandler
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.client.LocationClient
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.location.settings.LocationSettings
import io.zendaro.client.ui.common.Navigation
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

// Koin module bodies (api, cache, location, manager) and the bind options of their definitions, picked by [index]
class DiModuleConfigurator(val index: Int) : (Any?) -> Unit {
    /**
     * The argument type depends on `index`: 0, 1, 17 and 20 cast `p1` to `Module`, and every other
     * value casts it to `BeanDefinition`, so passing the wrong kind throws `ClassCastException`.
     * The suppression covers the `DefinitionFactory(n) as Definition<T>` casts, which erasure
     * leaves unchecked until a resolved value is used. `else` serves index 29 (`PreRideChecker`)
     * and also catches any unlisted number, so a new branch must get its own case before it. Index
     * 23 also sets `_createdAtStart`, so `LogOutHandler` is built eagerly when Koin starts, like
     * the `Lifecycle` at index 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) { when (index) { 0 -> with(p1 as Module) { single<Lifecycle>(createdAtStart = true, definition = DefinitionFactory(0) as Definition<Lifecycle>); single<Api>(definition = DefinitionFactory(1) as Definition<Api>); single<ApiLongPooling>(definition = DefinitionFactory(2) as Definition<ApiLongPooling>); single<ApiPayment>(definition = DefinitionFactory(3) as Definition<ApiPayment>); single<ApiCloud>(definition = DefinitionFactory(4) as Definition<ApiCloud>); single<WebSocketApi>(definition = DefinitionFactory(5) as Definition<WebSocketApi>) }; 1 -> with(p1 as Module) { singleOf(BillCache::Impl, DiModuleConfigurator(8)); singleOf(BookingCache::Impl, DiModuleConfigurator(14)); singleOf(NewsCache::Impl, DiModuleConfigurator(15)); singleOf(MapAreaCache::Impl, DiModuleConfigurator(16)); singleOf(MapParkingCache::Impl, DiModuleConfigurator(2)); singleOf(PaymentCardCache::Impl, DiModuleConfigurator(3)); singleOf(PromoCache::Impl, DiModuleConfigurator(4)); singleOf(PromoTemplateCache::Impl, DiModuleConfigurator(5)); singleOf(RadarCache::Impl, DiModuleConfigurator(6)); singleOf(RideCache::Impl, DiModuleConfigurator(7)); singleOf(RideTariffCache::Impl, DiModuleConfigurator(9)); singleOf(ScooterCache::Impl, DiModuleConfigurator(10)); singleOf(UserCache::Impl, DiModuleConfigurator(11)); singleOf(UserSettingsCache::Impl, DiModuleConfigurator(12)); singleOf(WalletCache::Impl, DiModuleConfigurator(13)) }; 2 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + MapParkingCache::class } }; 3 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PaymentCardCache::class } }; 4 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PromoCache::class } }; 5 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PromoTemplateCache::class } }; 6 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + RadarCache::class } }; 7 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + RideCache::class } }; 8 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + BillCache::class } }; 9 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + RideTariffCache::class } }; 10 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + ScooterCache::class } }; 11 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + UserCache::class } }; 12 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + UserSettingsCache::class } }; 13 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + WalletCache::class } }; 14 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + BookingCache::class } }; 15 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + NewsCache::class } }; 16 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + MapAreaCache::class } }; 17 -> with(p1 as Module) { single<LocationClient>(definition = DefinitionFactory(6) as Definition<LocationClient>); single<LocationSettings>(definition = DefinitionFactory(7) as Definition<LocationSettings>); singleOf(GpsSettings::Impl, DiModuleConfigurator(18)); singleOf(GpsProvider::Impl, DiModuleConfigurator(19)) }; 18 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + GpsSettings::class } }; 19 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + GpsProvider::class } }; 20 -> with(p1 as Module) { singleOf(AuthManager::Impl, ModuleDefinitionLambda(0)); singleOf(FeatureFlagManager::Impl, DiModuleConfigurator(21)); singleOf(::Formatter, DiModuleConfigurator(22)); singleOf(::LogOutHandler, DiModuleConfigurator(23)); singleOf(MapFilterManager::Impl, DiModuleConfigurator(24)); singleOf(Navigation::Impl, DiModuleConfigurator(25)); singleOf(NoInternetHandler::Impl, DiModuleConfigurator(26)); singleOf(PreAlarmChecker::Impl, DiModuleConfigurator(27)); singleOf(PreBookChecker::Impl, DiModuleConfigurator(28)); singleOf(PreRideChecker::Impl, DiModuleConfigurator(29)); singleOf(RemoteConfigManager::Impl, ModuleDefinitionLambda(1)); singleOf(ReportIssuePhotoManager::Impl, ModuleDefinitionLambda(2)); singleOf(RideOrderManager::Impl, ModuleDefinitionLambda(3)); singleOf(RideManager::Impl, ModuleDefinitionLambda(4)); singleOf(ScannerManager::Impl, ModuleDefinitionLambda(5)); singleOf(ScooterSelector::Impl, ModuleDefinitionLambda(6)); singleOf(::UserCityDependentDataLoader, ModuleDefinitionLambda(7)); singleOf(UserLocationManager::Impl, ModuleDefinitionLambda(8)); single<Analytics>(definition = DefinitionFactory(8) as Definition<Analytics>) }; 21 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + FeatureFlagManager::class } }; 22 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + Formatter::class } }; 23 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + LogOutHandler::class; _createdAtStart = true } }; 24 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + MapFilterManager::class } }; 25 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + Navigation::class } }; 26 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + NoInternetHandler::class } }; 27 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PreAlarmChecker::class } }; 28 -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PreBookChecker::class } }; else -> { with(p1 as BeanDefinition<*>) { secondaryTypes = secondaryTypes + PreRideChecker::class } } } }
}
