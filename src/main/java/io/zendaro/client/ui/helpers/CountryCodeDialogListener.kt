package io.zendaro.client.ui.helpers

import com.hbb20.CountryCodePicker
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Sends one Unit per callback. It never completes or errors the emitter, so the subscriber handles
 * disposal.
 */
class CountryCodeDialogListener constructor(private val emitter: ObservableEmitter<Unit>) :
    CountryCodePicker.DialogEventsListener {
    override fun a() {
        emitter.onNext(Unit)
    }
}
