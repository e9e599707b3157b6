/*
 * Registers the app's cache implementations in a Koin module, each as one shared instance exposed
 * under its interface type. Every consumer that asks Koin for a given cache interface gets the
 * same object, so data one consumer stores is visible to the others while the Koin container
 * lives.
 */
package io.zendaro.client.di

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
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.dsl.bind

/**
 * singleOf builds each Impl from its constructor reference and fills any constructor parameters
 * from Koin; the instance is created on first request.
 */
val cacheModule = module {
    // Without bind, the definition is registered only under BillCache.Impl, and requests for the
    // BillCache interface would not resolve.
    singleOf(BillCache::Impl) bind BillCache::class
    singleOf(BookingCache::Impl) bind BookingCache::class
    singleOf(NewsCache::Impl) bind NewsCache::class
    singleOf(MapAreaCache::Impl) bind MapAreaCache::class
    singleOf(MapParkingCache::Impl) bind MapParkingCache::class
    singleOf(PaymentCardCache::Impl) bind PaymentCardCache::class
    singleOf(PromoCache::Impl) bind PromoCache::class
    singleOf(PromoTemplateCache::Impl) bind PromoTemplateCache::class
    singleOf(RadarCache::Impl) bind RadarCache::class
    singleOf(RideCache::Impl) bind RideCache::class
    singleOf(RideTariffCache::Impl) bind RideTariffCache::class
    singleOf(ScooterCache::Impl) bind ScooterCache::class
    singleOf(UserCache::Impl) bind UserCache::class
    singleOf(UserSettingsCache::Impl) bind UserSettingsCache::class
    // Entry order does not affect resolution; a new cache needs its own line here.
    singleOf(WalletCache::Impl) bind WalletCache::class
}
