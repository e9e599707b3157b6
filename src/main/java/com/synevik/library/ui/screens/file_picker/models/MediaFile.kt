package com.synevik.library.ui.screens.file_picker.models

import com.synevik.library.utils.uri.SUri

/** A photo or video of the device's gallery; the camera tile has no uri. */
open class MediaFile(open val id: Long, open val uri: SUri?) {

    fun toSUri(): SUri? = uri
}
