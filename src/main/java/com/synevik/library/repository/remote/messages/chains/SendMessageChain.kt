package com.synevik.library.repository.remote.messages.chains

/** The steps a message goes through when sent, starting at [firstHandler]. */
class SendMessageChain {

    var firstHandler: BaseMessageHandler? = null

    /** Links the steps in the order they are added. */
    class Builder {
        var head: BaseMessageHandler? = null
            private set
        private var tail: BaseMessageHandler? = null

        fun add(handler: BaseMessageHandler): Builder = apply {
            tail?.next = handler
            tail = handler
            if (head == null) head = handler
        }
    }
}
