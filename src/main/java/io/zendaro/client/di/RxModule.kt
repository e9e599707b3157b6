/*
 * Provides one shared scheduler set and one CompositeDisposable for the whole Koin container.
 */
package io.zendaro.client.di

import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.dsl.module


val rxModule = module {
    single<AppSchedulers> { AppSchedulers.Impl() }
    single { CompositeDisposable() }
}
