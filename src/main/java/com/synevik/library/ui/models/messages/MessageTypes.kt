package com.synevik.library.ui.models.messages

/**
 * View types of the message list, one per kind of row.
 */
object MessageTypes {
    const val NONE = 0
    const val LOADING = 1
    const val SYSTEM = 2
    const val CONTENT_CUSTOMER = 3
    const val CONTENT_AGENT = 4
    const val TEXT_CUSTOMER = 5
    const val TEXT_AGENT = 6
    const val IMAGE_CUSTOMER = 7
    const val IMAGE_AGENT = 8
    const val FILE_CUSTOMER = 9
    const val FILE_AGENT = 10
    const val KB_CUSTOMER = 11
    const val KB_AGENT = 12
    const val LOCATION_CUSTOMER = 13
    const val LOCATION_AGENT = 14
    const val VIDEO_CUSTOMER = 15
    const val VIDEO_AGENT = 16
}
