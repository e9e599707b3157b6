/*
 * Defines a reusable alert modal as a view model contract, a view bound to a lifecycle and a
 * default implementation. ViewModelImpl merges show and hide requests and the positive, negative
 * and cancel clicks into visibilityStream, and logs each event with its tag. View.bind registers
 * the view with the owner's lifecycle and passes visibility changes to ModalVisibilityHandler.
 * Because visibilityStream is a BehaviorRelay, a view bound later still receives the latest state,
 * and destroying the owner dismisses any dialog the view holds.
 */
package io.zendaro.client.ui.common

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseView
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.base.Destroyable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

object Modal {

    interface ViewModel : Destroyable {
        @get:StringRes
        val titleRes: Int?
        val title: String?
        @get:StringRes
        val subtitleRes: Int?
        @get:StringRes
        val messageRes: Int?
        val message: String?
        @get:StringRes
        val buttonTextRes: Int?
        @get:StringRes
        val negativeButtonRes: Int?
        val titleStream: BehaviorRelay<String>
        val messageStream: BehaviorRelay<String>
        val visibilityStream: BehaviorRelay<Boolean>
        val dismissEvents: PublishRelay<Unit>
        val isCancelable: Boolean
        val positiveClicks: PublishRelay<Unit>
        val negativeClicks: PublishRelay<Unit>
        val cancelClicks: PublishRelay<Unit>
    }

    class View(val context: Context) : BaseView<ViewModel>() {

        /**
         * Stays null until assigned outside this class; onDestroy dismisses it only when it is
         * set.
         */
        var dialog: AlertDialog? = null

        fun bind(owner: LifecycleOwner, viewModel: ViewModel) {
            // The view must be registered as a lifecycle observer, or onDestroy would never run
            // for it.
            owner.lifecycle.addObserver(this)
            viewModel.visibilityStream.observeLambda(owner, ModalVisibilityHandler(this, owner, viewModel))
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Dismissing here keeps a showing dialog from outliving the owner's lifecycle.
            dialog?.dismiss()
        }
    }

    class ViewModelImpl(
        @StringRes override val titleRes: Int?,
        @StringRes override val subtitleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes override val buttonTextRes: Int? = null,
        @StringRes override val negativeButtonRes: Int? = null,
        val tag: String
    ) : BaseViewModel(), ViewModel {

        /**
         * Title and message text are fixed to null, so content comes from the resource ids passed
         * in.
         */
        override val message: String? = null
        override val title: String? = null
        override val isCancelable: Boolean = true

        override val titleStream = BehaviorRelay.create<String>()
        override val messageStream = BehaviorRelay.create<String>()
        /**
         * It has no initial value, so until the first show or hide event a bound view receives
         * nothing.
         */
        override val visibilityStream = BehaviorRelay.create<Boolean>()

        override val positiveClicks = PublishRelay.create<Unit>()
        override val negativeClicks = PublishRelay.create<Unit>()
        override val cancelClicks = PublishRelay.create<Unit>()
        override val dismissEvents = PublishRelay.create<Unit>()

        /**
         * The relays accept Any, so the value emitted does not matter, only the fact that it was
         * emitted.
         */
        val showRequests = PublishRelay.create<Any>()
        val hideRequests = PublishRelay.create<Any>()
        /**
         * This is the same relay object as positiveClicks, so emitting on either one logs the
         * click and hides the modal.
         */
        val positiveButtonClicks: PublishRelay<Unit> = positiveClicks

        /**
         * Every subscription is added to disposables, so the logging and the visibility merge last
         * as long as that container does.
         */
        init {
            showRequests
                .subscribe {
                    AppLog.logDebug("[Modal][$tag] Show modal")
                }
                .addTo(disposables)
            hideRequests
                .subscribe {
                    AppLog.logDebug("[Modal][$tag] Hide modal")
                }
                .addTo(disposables)
            positiveButtonClicks
                .subscribe {
                    AppLog.logDebug("[Modal][$tag] Click positive button")
                }
                .addTo(disposables)
            negativeClicks
                .subscribe {
                    AppLog.logDebug("[Modal][$tag] Click negative button")
                }
                .addTo(disposables)
            cancelClicks
                .subscribe {
                    AppLog.logDebug("[Modal][$tag] Cancelled")
                }
                .addTo(disposables)
            // Only a show request makes the modal visible; every other event hides it.
            Observable.merge(listOf(
                    showRequests.map { true },
                    hideRequests.map { false },
                    positiveButtonClicks.map { false },
                    negativeClicks.map { false },
                    cancelClicks.map { false }
                ))
                .subscribe(visibilityStream)
                .addTo(disposables)
        }
    }
}
