package io.zendaro.client.di

import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.settings.GpsSettings
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each Impl becomes one singleton that can be resolved by its interface. singleOf fills
 * constructor parameters from Koin, so they must be declared in a loaded module.
 */
val locationModule: Module = module {
    singleOf(GpsSettings::Impl) bind GpsSettings::class
    singleOf(GpsProvider::Impl) bind GpsProvider::class
}
