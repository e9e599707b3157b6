package com.synevik.library.repository.socket

import io.socket.emitter.Emitter

class EmptySocketListener : Emitter.Listener {
    // Always throws once invoked.
    override fun call(vararg args: Any) {
        if (args.isEmpty()) {
            throw NullPointerException()
        }

        // The first argument's toString still runs before the exception is thrown.
        args[0].toString()
        throw NullPointerException()
    }
}
