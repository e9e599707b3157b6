package com.synevik.library.ui.screens.chat.chat.adapters.helpers

/** Whether the message layouts are mirrored (customer on the left) for a right-to-left locale. */
class RtlController(val isRtl: Boolean)
