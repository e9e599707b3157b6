package com.synevik.library.ui.models

/** Where the media picker keeps the photos it takes: the SDK's file provider in the host app. */
object PickerManager {
    /** "<host package>.synevik.picker.provider", set when the SDK starts. */
    var authority: String = ""
}
