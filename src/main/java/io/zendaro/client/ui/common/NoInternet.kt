package io.zendaro.client.ui.common

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.DispatchingCallback
import io.zendaro.client.domain.common.NoInternetHandler
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.base.Destroyable
import io.reactivex.rxjava3.kotlin.addTo

object NoInternet {

    interface ViewModel : Destroyable {
        val connectionStream: BehaviorRelay<Boolean>
        val noInternetRepository: DispatchingCallback<Unit>
    }

    class View(val rootView: android.view.View) {

        var snackbar: Snackbar? = null
    }

    class ViewModelImpl(handler: NoInternetHandler, schedulers: AppSchedulers)
        : BaseViewModel(), ViewModel {

        /**
         * True means the error should show, not that a connection exists.
         */
        override val connectionStream = BehaviorRelay.create<Boolean>()
        override val noInternetRepository = DispatchingCallback<Unit>(11, handler)

        init {
            // Skipping the first value leaves the initial hidden state unlogged, so only later
            // changes are logged.
            connectionStream
                .skip(1)
                .subscribe { AppLog.logDebug("[NoInternet] ${if (it) "Show" else "Hide"} error") }
                .addTo(disposables)
            // Inverted so true means no connection, then seeded with false so the error starts
            // hidden. Repeats are dropped: connected true, true, false yields false, true.
            handler.connected
                .map { it.not() }
                .startWithItem(false)
                .distinctUntilChanged()
                .observeOn(schedulers.ioScheduler)
                .subscribe(connectionStream)
                .addTo(disposables)
        }
    }
}
