/*
 * Collects subscriptions and Destroyable cleanups in one CompositeDisposable that is disposed in
 * onDestroy. It also resolves a class-name log tag on first attach and on destroy.
 */
package io.zendaro.client.ui.base.mvp

import io.zendaro.client.ui.base.Destroyable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.MvpPresenter
import moxy.MvpView

abstract class BasePresenter<V: MvpView>: MvpPresenter<V>() {

    val logTag: String by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    val disposables = CompositeDisposable()

    fun disposeOnDestroy(destroyable: Destroyable) {
        // Wrapping destroy in a Disposable makes it run when disposables is disposed, or right
        // away if that already happened.
        val subscription = Disposable.fromAction {
            destroyable.destroy()
        }
        disposables += subscription
    }

    // Forces the lazily computed tag to be resolved
    fun initTag() {
        logTag
    }

    override fun onDestroy() {
        initTag()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        initTag()
    }
}
