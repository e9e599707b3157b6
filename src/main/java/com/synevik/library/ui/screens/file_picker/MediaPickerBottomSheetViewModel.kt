/*
 * Holds the loading state of the picker's media list as LiveData, which has no value until one is
 * set; the context and config use case are kept as public properties.
 */
package com.synevik.library.ui.screens.file_picker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.screens.file_picker.models.MediaFile

/** The device's media the picker shows in its strip. */
class MediaPickerBottomSheetViewModel(
    val context: Context,
    val getSdkConfigUseCase: HcGetSdkConfigUseCase,
) : ViewModel() {

    val mediaState = MutableLiveData<LoadingState<List<MediaFile>>>()
}
