package io.zendaro.client.di

import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.dsl.module

val rxModule = module {
    single { AppSchedulers(Schedulers.io(), Schedulers.computation(), AndroidSchedulers.mainThread()) }
    // Shared by every injector. After dispose(), anything added to it is disposed at once.
    single { CompositeDisposable() }
}
