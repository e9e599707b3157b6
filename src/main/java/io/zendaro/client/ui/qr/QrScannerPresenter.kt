/*
 * Turns UI events pushed into the public relays into commands for the QR scanner view. Every
 * subscription is built in init and added to disposables, so they all end together. The flash
 * state lives in flashOn, which starts as false. Flashlight clicks flip it, and its changes drive
 * both the icon and the flash switch. Camera requests run a permission request and set up the
 * camera only when it is granted. Scan results are throttled before the screen is finished with
 * the result.
 */
package io.zendaro.client.ui.qr

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class QrScannerPresenter
constructor(
    manager: PermissionManager,
    schedulers: AppSchedulers,
) : BasePresenter<QrScannerView>() {

    val flashOn = BehaviorRelay.createDefault(false)

    val cameraRequests = PublishRelay.create<Unit>()
    val flashlightClicks = PublishRelay.create<Unit>()
    val manualEnterClicks = PublishRelay.create<Unit>()
    val closeClicks = PublishRelay.create<Unit>()
    val scanResults = PublishRelay.create<String>()

    init {
        AppLog.logDebug("[QrScanner] Opened")

        // Runs its action when disposables is disposed, so the close message marks the end of
        // every subscription.
        Disposable.fromAction {
            AppLog.logDebug("[QrScanner] Closed")
        }.addTo(disposables)

        manualEnterClicks.subscribe {
            AppLog.logDebug("[QrScanner] Click 'Manual Enter' button")
        }.addTo(disposables)

        flashlightClicks.subscribe {
            AppLog.logDebug("[QrScanner] Click 'Flashlight' button")
        }.addTo(disposables)

        closeClicks.subscribe {
            AppLog.logDebug("[QrScanner] Click 'Close' button")
        }.addTo(disposables)

        cameraRequests
            .switchMapSingle {
                manager.requestPermission(Permission.Camera)
            }
            .filter { it == PermissionStatus.Granted }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                viewState.setUpCamera()
            }
            .addTo(disposables)

        // Each flashlight click toggles the current flash state
        flashlightClicks.withLatestFrom(flashOn) { _, isOn ->
            !isOn
        }.subscribe(flashOn).addTo(disposables)

        // Also runs on subscribe, because the relay replays its false, so the view gets the off
        // icon before any click.
        flashOn.map { isOn ->
            if (isOn) {
                R.drawable.ic_flashlight_on
            } else {
                R.drawable.ic_flashlight_off
            }
        }
            .distinctUntilChanged()
            .subscribe { iconId ->
                viewState.setFlashIcon(iconId)
            }.addTo(disposables)

        // skip(1) drops the replayed initial false, so the flash is switched only after a toggle,
        // while the icon above still gets that first value.
        flashOn
            .skip(1)
            .distinctUntilChanged()
            .subscribe { isOn ->
                viewState.switchFlash(isOn)
            }.addTo(disposables)

        // Repeated scans within 3 seconds are ignored
        scanResults.throttleFirst(3, TimeUnit.SECONDS)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { result ->
                viewState.setResultAndFinish(result)
            }.addTo(disposables)

        manualEnterClicks.withLatestFrom(flashOn) { _, isOn ->
            isOn
        }.subscribe { isOn ->
            viewState.showManualEnterCodeDialog(isOn)
        }.addTo(disposables)

        closeClicks.subscribe {
            viewState.goBack()
        }.addTo(disposables)
    }
}
