package com.synevik.library.repository.socket

import io.socket.emitter.Emitter

class EmptySocketListener : Emitter.Listener {
    // Ignores every event it is attached to.
    override fun call(vararg args: Any) {
        if (args.isEmpty()) {
            return
        }

        // The first argument's toString runs; its result is dropped.
        args[0].toString()
    }
}
