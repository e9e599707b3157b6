package io.zendaro.client.ui.helpers

import android.app.Dialog
import android.content.DialogInterface
import com.hbb20.CountryCodePicker
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Sends one Unit each time the picker dialog opens. It never completes or errors the emitter, so
 * the subscriber handles disposal.
 */
class CountryCodeDialogListener constructor(private val emitter: ObservableEmitter<Unit>) :
    CountryCodePicker.DialogEventsListener {
    override fun onCcpDialogOpen(dialog: Dialog) {
        emitter.onNext(Unit)
    }

    override fun onCcpDialogDismiss(dialogInterface: DialogInterface) = Unit

    override fun onCcpDialogCancel(dialogInterface: DialogInterface) = Unit
}
