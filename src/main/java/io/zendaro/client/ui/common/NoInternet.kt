/*
 * Shows a connection error as a snackbar and derives its visibility from the handler's connection
 * state. ViewModelImpl inverts handler.connected into connectionStream, where true means no
 * connection, removes repeats and seeds the stream with false so it starts hidden. NoInternet.View
 * receives each value through setErrorVisible and shows or dismisses the snackbar. The snackbar's
 * retry action runs noInternetRepository.
 */
package io.zendaro.client.ui.common

import android.content.res.ColorStateList
import android.view.ViewGroup
import by.symezo.scooters.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.ext.getColorCompat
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

    class View(val anchor: android.view.View) {

        /**
         * Holds only the most recently shown snackbar; a second true overwrites this reference.
         */
        var snackbar: Snackbar? = null

        /**
         * True shows the error as an indefinite snackbar whose action retries the requests waiting
         * for the connection; only a later false dismisses it. A false before any true does nothing.
         */
        fun setErrorVisible(visible: Boolean, model: ViewModel) {
            if (visible) {
                val snackbar = Snackbar.make(anchor, anchor.resources.getText(R.string.error_no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                // This relies on the snackbar's root view being a ViewGroup whose first child is
                // the SnackbarContentLayout; the casts throw if that structure differs.
                val layout = snackbar.view as ViewGroup
                layout.backgroundTintList = ColorStateList.valueOf(anchor.getColorCompat(R.color.snackbarErrorBackground))
                val content = layout.getChildAt(0) as SnackbarContentLayout
                content.messageView.setTextColor(anchor.getColorCompat(R.color.snackbarText))
                snackbar.setAction(R.string.no_internet_retry) { model.noInternetRepository.run() }
                content.actionView.setTextColor(anchor.getColorCompat(R.color.snackbarText))
                snackbar.show()
                // The reference is stored so that a later false can reach this snackbar.
                this.snackbar = snackbar
            } else {
                snackbar?.dismiss()
            }
        }
    }

    class ViewModelImpl(handler: NoInternetHandler, schedulers: AppSchedulers)
        : BaseViewModel(), ViewModel {

        override val connectionStream = BehaviorRelay.create<Boolean>()
        override val noInternetRepository = DispatchingCallback<Unit>(11, handler)

        init {
            // skip(1) drops the first value, the seeded false, so only real changes are logged.
            connectionStream
                .skip(1)
                .subscribe { AppLog.logDebug("[NoInternet] ${if (it) "Show" else "Hide"} error") }
                .addTo(disposables)
            // Example: connected emitting true, true, false becomes false, false, true; with the
            // leading false and distinctUntilChanged, connectionStream receives just false and
            // then true.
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
