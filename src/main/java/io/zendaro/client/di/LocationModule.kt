/*
 * Registers the location singletons with Koin, with the client and settings coming from numbered
 * definition factories.
 */
package io.zendaro.client.di

import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.settings.GpsSettings
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di.factory.DefinitionFactory
import io.zendaro.client.platform.location.client.LocationClient
import io.zendaro.client.platform.location.settings.LocationSettings

val locationModule: Module = module {
    single<LocationClient> { DefinitionFactory(6)(this, it) as LocationClient }
    single<LocationSettings> { DefinitionFactory(7)(this, it) as LocationSettings }
    // singleOf builds each Impl through its constructor, resolving every parameter from the
    // container, and bind also exposes it under its interface type.
    singleOf(GpsSettings::Impl) bind GpsSettings::class
    singleOf(GpsProvider::Impl) bind GpsProvider::class
}
