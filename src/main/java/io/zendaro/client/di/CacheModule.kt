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

/**
 * Each cache is one instance per Koin container, built on first request with its constructor
 * arguments taken from the container, so every consumer shares the same cached data until the
 * container stops.
 */
val cacheModule = module {
    // Order here carries no meaning, because each single is created only when first requested.
    singleOf(BillCache::Impl)
    singleOf(BookingCache::Impl)
    singleOf(NewsCache::Impl)
    singleOf(MapAreaCache::Impl)
    singleOf(MapParkingCache::Impl)
    singleOf(PaymentCardCache::Impl)
    singleOf(PromoCache::Impl)
    singleOf(PromoTemplateCache::Impl)
    singleOf(RadarCache::Impl)
    singleOf(RideCache::Impl)
    singleOf(RideTariffCache::Impl)
    singleOf(ScooterCache::Impl)
    singleOf(UserCache::Impl)
    singleOf(UserSettingsCache::Impl)
    singleOf(WalletCache::Impl)
}
