/*
 * Turns socket.io emitter callbacks into actions chosen by the event type fixed when the listener
 * is built. Connect and reconnect both log, resubscribe through the repository and then log its
 * status. A connect error logs the callback arguments, and any other type value is logged as a
 * disconnect.
 */
package com.synevik.library.repository.socket

import io.socket.emitter.Emitter

class SocketEventListener(
    private val repository: SocketRepository,
    private val eventType: Int,
    ): Emitter.Listener {

    companion object {
        private const val TAG = "HCSocketRepository"

        const val CONNECT = 0
        const val RECONNECT = 1
        const val CONNECT_ERROR = 2
    }

    /**
     * The callback arguments are read only in the connect-error branch, where they are joined with
     * commas into the log text.
     */
    override fun call(vararg args: Any?) {
        when (eventType) {
            CONNECT -> {
                repository.logger.logInfo(TAG, "socket connected")
                repository.subscribeToEvents()
                repository.logStatus()
            }
            RECONNECT -> {
                repository.logger.logInfo(TAG, "socket reconnected")
                repository.subscribeToEvents()
                repository.logStatus()
            }
            CONNECT_ERROR -> repository.logger.logError(TAG, "socket connect error ${args.joinToString()}")
            // Any other event type is treated as a disconnect
            else -> repository.logger.logInfo(TAG, "socket disconnected")
        }
    }
}
