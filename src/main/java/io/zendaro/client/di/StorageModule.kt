/*
 * Registers the four storage services as Koin singletons, so each is created once on first lookup
 * and shared; every one is built from a context resolved from the graph.
 */
package io.zendaro.client.di

import io.zendaro.client.data.storage.AuthStorage
import io.zendaro.client.data.storage.CommonStorage
import io.zendaro.client.data.storage.RuntimeConfig
import io.zendaro.client.data.storage.UserStorage
import org.koin.dsl.module

val storageModule = module {

    single<CommonStorage> { CommonStorage.Impl(context = get()) }
    // AuthStorage and UserStorage also resolve a converter from the graph, so a loaded module must
    // define one or this lookup fails.
    single<AuthStorage> { AuthStorage.Impl(context = get(), objectConverter = get()) }
    single<UserStorage> { UserStorage.Impl(context = get(), converter = get()) }
    single<RuntimeConfig> { RuntimeConfig.Impl(context = get()) }
}
