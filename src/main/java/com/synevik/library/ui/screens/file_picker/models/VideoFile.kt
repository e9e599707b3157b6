/*
 * A Parcelable picker item for a video, with a text duration label and an optional thumbnail that
 * MediaAdapter displays.
 */
package com.synevik.library.ui.screens.file_picker.models

import android.graphics.Bitmap
import android.os.Parcelable

import com.synevik.library.utils.uri.SUri

import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoFile(override val id: Long, override val uri: SUri, val duration: String, val thumbnail: Bitmap?) :
    MediaFile(id, uri), Parcelable
