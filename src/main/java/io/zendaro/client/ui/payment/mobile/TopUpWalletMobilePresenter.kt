/*
 * Drives a screen that tops up a wallet by a fixed amount through a mobile carrier, and it
 * supports only the MTS and Tele2Kz pay methods. All wiring happens once in onFirstViewAttach. The
 * public relays carry view events in, log them, and combine them with UserCache and WalletCache
 * streams whose results go to the view on the main scheduler. On MTS the presenter loads an MTS
 * Money status to set the terms widget, then tops up directly on click; on Tele2Kz it starts a
 * transaction on click, asks for an SMS code and confirms it. Every subscription is added to
 * disposables.
 */
package io.zendaro.client.ui.payment.mobile

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ProgressComposite.Progress
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.MtsMoneyStatus
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.models.TransactionId
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

/**
 * The constructor values are fixed for the presenter's life, so payMethod chooses once which
 * branch each stream takes. Any payMethod other than MTS or Tele2Kz makes onFirstViewAttach throw
 * IllegalArgumentException while it sets the logo.
 */
@InjectViewState
class TopUpWalletMobilePresenter(
    private val payMethod: PayMethod,
    private val topUpValue: TopUpValue,
    private val userCache: UserCache,
    private val walletCache: WalletCache,
    private val resourceProvider: ResourceProvider,
    private val formatter: Formatter,
    private val appSchedulers: AppSchedulers
) : BasePresenter<TopUpWalletMobileView>() {

    /**
     * Checkbox state from the view; on MTS it alone decides whether the top-up button is enabled.
     */
    val termsCheckedRelay = PublishRelay.create<Boolean>()
    val mtsLinkClickRelay = PublishRelay.create<Unit>()
    /**
     * Clicks are split by payMethod into an MTS stream and a Tele2Kz stream below. Since payMethod
     * never changes, only one of the two ever lets clicks through.
     */
    val topUpClickRelay = PublishRelay.create<Unit>()
    /**
     * Codes are used only after a Tele2Kz top-up has succeeded; withLatestFrom drops any code that
     * arrives before that.
     */
    val smsCodeRelay = PublishRelay.create<String>()

    /**
     * Wires every stream once. The relays are PublishRelays, so events pushed before this runs are
     * never seen.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[TopUpWalletMobile] Opened")
        // The action runs when disposables is disposed, which pairs the closing log with the
        // opening one.
        Disposable.fromAction {
            AppLog.logDebug("[TopUpWalletMobile] Closed")
        }.addTo(disposables)

        // Track button clicks
        topUpClickRelay
            .subscribe { AppLog.logDebug("[TopUpWalletMobile] Click 'Top Up' button") }
            .addTo(disposables)

        // Track 'Terms' checked state
        termsCheckedRelay
            .subscribe { AppLog.logDebug("[TopUpWalletMobile] Check 'MTS Money' terms ($it)") }
            .addTo(disposables)

        // Track MTS link clicks
        mtsLinkClickRelay
            .subscribe { AppLog.logDebug("[TopUpWalletMobile] Click 'MTS Money' link") }
            .addTo(disposables)

        // Track Sms code enterance
        smsCodeRelay
            .subscribe { AppLog.logDebug("[TopUpWalletMobile] Enter SMS code...") }
            .addTo(disposables)

        // Определить логотип
        viewState.setLogo(
            when (payMethod) {
                PayMethod.MTS -> R.drawable.logo_mts
                PayMethod.Tele2Kz -> R.drawable.logo_tele2
                else -> throw IllegalArgumentException("Should never happen")
            }
        )

        // Определить заголовок
        viewState.showCarrierLimitations(
            when (payMethod) {
                // выбираем заголовок
                PayMethod.MTS -> R.string.top_up_wallet_mts_carrier // mts
                PayMethod.Tele2Kz -> R.string.top_up_wallet_tele_carrier // tele2
                else -> throw IllegalArgumentException("Should never happen")
            }
        )

        // Задаем текст на кнопке
        viewState.setButton(
            resourceProvider.getFormattedString(
                R.string.top_up_wallet_button,
                formatter.formatPrice(topUpValue.price, topUpValue.currency, true)
            )
        )

        // UI: User phone (phone field)
        userCache
            .user
            .map(User::formatPhone)
            .observeOn(appSchedulers.mainThreadScheduler())
            // какой телефон вписыыает пользователь уточнить!
            .subscribe(viewState::setPhoneNumber)
            .addTo(disposables)


        // Loads MTS money status
        // если MTS - запросить статус, в противном случае вернуть never и мы не выполним запрос
        val mtsMoneyStatusRequest: Observable<Unit> =
            if (payMethod == PayMethod.MTS) Observable.just(Unit) else Observable.never()
        // On MTS the status is fetched once, on first subscription. replayingShare lets the
        // visibility, checked-state, progress and error subscribers share that single request, and
        // later subscribers get the last result. On Tele2Kz the source never emits, so no request
        // is made and nothing downstream of the status fires.
        val mtsMoneyStatus = mtsMoneyStatusRequest
            .switchMap { walletCache.getMtsMoneyStatus() }
            .replayingShare()

        // UI: требуется ли показать виджет MTS money (Link & checkbox)
        when (payMethod) {
            // The widget is shown when the status is Inactive or when the request fails, so the
            // user can still accept the terms. With Active the widget is hidden, and the
            // checked-state stream below sets it to true.
            PayMethod.MTS -> {
                // Если это MTS нам нужно понять показывать ли нам MTS money
                mtsMoneyStatus.map { result ->
                    when (result) {
                        // определить - требуется ли показать
                        is OpResult.Success -> result.value.status == MtsMoneyStatus.Status.Inactive
                        is OpResult.Failure -> true
                    }
                }
            }
            else -> {
                // Если не MTS то скрываем виджет
                Observable.just(false)
            }
        }
            .observeOn(appSchedulers.mainThreadScheduler())
            // устанавливаем видимость
            .subscribe(viewState::setMtsTermsVisible)
            .addTo(disposables)


        // UI: Check MTS Money
        mtsMoneyStatus
            .filterSuccess()
            // применяем mapper чтобы получить статус
            .map { it.status == MtsMoneyStatus.Status.Active }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setMtsTermsChecked)
            .addTo(disposables)

        // UI: Button enabled/disabled Если пользователь нажал на checkbox то кнопка активна
        when (payMethod) {
            // Starts with false, so the MTS button stays disabled until the view reports the box
            // as checked. distinctUntilChanged then skips repeats, such as a second true.
            PayMethod.MTS -> {
                // если MTS - кнопка активна если чекировали termsCheckedRelay
                termsCheckedRelay.startWithItem(false)
            }
            else -> {
                // если не MTS - активна всегда
                Observable.just(true)
            }
        }
            .distinctUntilChanged()
            .observeOn(appSchedulers.mainThreadScheduler())
            // устанавливаем состояние активна или нет
            .subscribe(viewState::setButtonEnabled)
            .addTo(disposables)

        // Click link (MTS money terms)
        mtsLinkClickRelay
            .map { "https://dengi.mts.by/support/user-agreement" }
            .subscribe(viewState::openWebLink)
            .addTo(disposables)


        // Top up wallet if Top Up ...
        val mtsTopUpClicks = topUpClickRelay
            .filter { payMethod == PayMethod.MTS }
            .share()
        // switchMap drops a top-up still running when the button is clicked again. share lets the
        // success, progress and error subscribers reuse one request per click. topUpWallet gets
        // null as its second argument on this path.
        val topUpResponse = mtsTopUpClicks
            // ...button clic
            .switchMap { walletCache.topUpWallet(topUpValue.price, null) }
            // ...делаем шаринг
            .share()

        // Обрабатываем успешное пополнение MTS
        topUpResponse
            .filterSuccess()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe {
                // показываем что операция завершена успешно
                viewState.showSuccess(R.string.top_up_wallet_success)
                // Возвращаем пользователя в предшествующий экран
                viewState.goBack()
            }
            .addTo(disposables)

        // Описание логики отправки Sms кода
        val tele2TopUpClicks = topUpClickRelay
            .filter { payMethod == PayMethod.Tele2Kz }
            .share()
        // replayingShare keeps the latest Tele2Kz result. The confirm stream can therefore still
        // read the transaction id from the last successful response when a code arrives later.
        val tele2TopUpResponse = tele2TopUpClicks
            .switchMap { walletCache.topUpWalletByTele2(topUpValue.price) }
            .replayingShare()

        // Each code is paired with the transaction id of the most recent successful Tele2Kz
        // top-up. switchMap cancels an unfinished confirmation when a newer code comes in.
        val confirmResponse = smsCodeRelay
            .withLatestFrom(tele2TopUpResponse.filterSuccess()) { code, transactionId ->
                transactionId to code
            }
            .switchMap { (transactionId, code) ->
                walletCache.confirmTransaction(transactionId.value, code)
            }
            .replayingShare()

        // The code dialog opens after a successful top-up and again after every failed
        // confirmation. The user can then retry with a new code against the same transaction id.
        Observable.merge(
            tele2TopUpResponse.filterSuccess(),
            confirmResponse.filterFailure()
        )
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.showEnterCodeDialog() }
            .addTo(disposables)

        // A confirmed transaction pushes a refresh request into WalletCache. This subscriber does
        // not switch to the main scheduler, since it touches no view.
        confirmResponse
            .filterSuccess()
            .subscribe { walletCache.refreshRequests.accept(Unit) }
            .addTo(disposables)

        // Shows the Tele2Kz success message. Unlike the MTS success path, this path does not call
        // goBack, and any confirmation failure also reaches the shared error stream below.
        confirmResponse
            .filterSuccess()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.showSuccessTele2() }
            .addTo(disposables)

        // UI: toolbar progress
        Progress
            .create(mtsMoneyStatusRequest, mtsMoneyStatus)
            .inProgress
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setToolbarProgressVisible)
            .addTo(disposables)

        // UI: progress
        ProgressComposite(
            Progress.create(
                mtsTopUpClicks,
                topUpResponse
            ),
            Progress.create(
                tele2TopUpClicks,
                tele2TopUpResponse
            ),
            Progress.create(
                smsCodeRelay,
                confirmResponse
            )
        )
            .inProgress
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)


        // UI: errors
        Observable.merge(
            mtsMoneyStatus.filterFailure(),
            topUpResponse.filterFailure(),
            tele2TopUpResponse.filterFailure(),
            confirmResponse.filterFailure()
        )
            .map { failure ->
                failure.failureMessage(resourceProvider)
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showError)
            .addTo(disposables)
    }
}
