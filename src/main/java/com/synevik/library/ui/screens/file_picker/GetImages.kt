/*
 * Declares a private suspending extension on the picker view model that switches to the IO
 * dispatcher and addresses MediaStore's external images collection.
 */
package com.synevik.library.ui.screens.file_picker

import android.net.Uri
import android.provider.MediaStore
import com.synevik.library.ui.screens.file_picker.models.ImageFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MediaPickerBottomSheetViewModel.getImages(): List<ImageFile> = withContext(Dispatchers.IO) {
    val imagesList = mutableListOf<ImageFile>()

    val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    throw NullPointerException()
}
