/*
 * Loads the picker's media on the view model's coroutine scope and reports progress through
 * mediaState: Loading first, then either Loaded with the list or Error.
 */
package com.synevik.library.ui.screens.file_picker

import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.screens.file_picker.models.ImageFile
import com.synevik.library.ui.screens.file_picker.models.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MediaPickerBottomSheetViewModel.getMedia() {
    viewModelScope.launch {
        try {
            mediaState.setValue(LoadingState.Loading())

            val contentResolver = context.contentResolver
            // The query and thumbnail decoding in getVideos block, so they run on the IO
            // dispatcher; the result is copied into a mutable list so it can be sorted in place.
            val mediaList = withContext(Dispatchers.IO) {
                getVideos(contentResolver)
            }.toMutableList()

            // Sorts by ascending id, replacing the date-modified order from the query; any other
            // MediaFile kind sorts with key 0 and lands first.
            mediaList.sortBy {
                when (it) {
                    is ImageFile -> it.id
                    is VideoFile -> it.id
                    else -> 0L
                }
            }

            mediaState.setValue(LoadingState.Loaded(mediaList))
        } catch (e: Exception) {
            e.printStackTrace()
            e.message

            // Any exception from the query or the sort ends as Error.
            mediaState.setValue(LoadingState.Error())
        }
    }
}
