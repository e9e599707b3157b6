/*
 * Routes taps from the media strip to the bottom sheet. The camera tile opens the camera, and a
 * file tile is delivered only when it converts to an SUri.
 */
package com.synevik.library.ui.screens.file_picker

import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter
import com.synevik.library.ui.screens.file_picker.models.MediaFile

class MediaAdapterListener(val sheet: MediaPickerBottomSheet) : MediaAdapter.Listener {
    override fun onCameraClick() {
        sheet.openCamera()
    }

    override fun onFileClick(file: MediaFile) {
        val uri = file.toSUri() ?: return
        sheet.deliverUri(uri)
    }
}
