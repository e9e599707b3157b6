package com.synevik.library.ui.models.messages

/** Where a message stands in a run of messages from one sender. */
enum class HCPosition { NONE, SINGLE, FIRST, MIDDLE, LAST }
