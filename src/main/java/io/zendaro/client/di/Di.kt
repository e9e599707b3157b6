package io.zendaro.client.di

import org.koin.core.module.Module

object Di {
    /**
     * The app's modules in the order the app loads them.
     */
    fun modules(): List<Module> = listOf(
        rxModule, serializationModule, storageModule, networkModule, apiModule, repoModule,
        cacheModule, platformModule, locationModule, managerModule, viewModelModule,
    )
}
