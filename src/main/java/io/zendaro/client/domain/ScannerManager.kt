/*
 * Routes scooter ids from NFC tags, camera QR scans and manually typed codes into separate relays,
 * and reports input that cannot be parsed as string-resource error events. NFC tags arrive through
 * a subscription started at construction, while QR and manual results are pushed in by callers of
 * onScanResult. Every relay is a behavior relay, so a new subscriber receives the most recent id
 * or error.
 */
package io.zendaro.client.domain

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.R
import io.zendaro.client.common.Event
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.ScanResult
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.NfcManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

interface ScannerManager {

    val qrScooters: BehaviorRelay<Event<ScooterId>>
    val nfcScooters: BehaviorRelay<Event<ScooterId>>

    val manualScooters: BehaviorRelay<Event<ScooterId>>

    val scanErrors: BehaviorRelay<Event<Int>>

    fun onScanResult(result: ScanResult)

    class Impl(
        disposable: CompositeDisposable,
        nfcManager: NfcManager
    ) : ScannerManager {

        override val manualScooters: BehaviorRelay<Event<ScooterId>> = BehaviorRelay.create()

        override val qrScooters: BehaviorRelay<Event<ScooterId>> = BehaviorRelay.create()

        override val nfcScooters: BehaviorRelay<Event<ScooterId>> = BehaviorRelay.create()

        override val scanErrors: BehaviorRelay<Event<Int>> = BehaviorRelay.create()

        init {
            disposable += nfcManager
                .observeScans()
                .subscribe { nfcMessage ->
                    AppLog.logDebug("[Scanner] NFC scanned ($nfcMessage)")
                    // A tag whose content can't be parsed into an id yields the
                    // wrong_qr_code_scanned error instead of an id.
                    val id = ScooterId.parseFromUrl(nfcMessage)
                    if (id == null) {
                        scanErrors.accept(Event(R.string.wrong_qr_code_scanned))
                        return@subscribe
                    }
                    nfcScooters.accept(Event(ScooterId(id)))
                }
        }

        override fun onScanResult(result: ScanResult) {
            AppLog.logDebug("[Scanner] QR scanned ($result)")
            val id = ScooterId.parseFromUrl(result.url)
            // A parse failure here reports wrong_qr_code_uploaded, a different message from the
            // NFC path.
            if (id == null) {
                scanErrors.accept(Event(R.string.wrong_qr_code_uploaded))
                return
            }

            // A manually entered code goes only to manualScooters and never also to qrScooters.
            if (result.isManualEnter) {
                manualScooters.accept(Event(ScooterId(id)))
                return
            }

            qrScooters.accept(Event(ScooterId(id)))
        }
    }
}
