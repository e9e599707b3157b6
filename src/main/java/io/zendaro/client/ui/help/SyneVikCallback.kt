package io.zendaro.client.ui.help

import com.synevik.library.core.Callback
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.reactivex.rxjava3.core.SingleEmitter

class SyneVikCallback(
    private val emitter: SingleEmitter<Boolean>
) : Callback<Any>() {
    override fun onError(message: String) {
        AppLog.recordMessage("SyneVik is failed to initialize: $message")
        // Init failure is reported as false, not as an error, so initSyneVikResult stays alive
        // for later taps.
        if (!emitter.isDisposed) emitter.onSuccess(false)
    }

    override fun onSuccess(result: Any) {
        // The isDisposed check skips results for an init whose Single was already disposed by a
        // newer tap.
        if (!emitter.isDisposed) emitter.onSuccess(true)
    }
}
