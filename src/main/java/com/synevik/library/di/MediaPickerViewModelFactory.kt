/*
 * Builds the media picker bottom-sheet view model from an Android Context and the SDK config use
 * case, both taken from the Koin scope.
 */
package com.synevik.library.di

import android.content.Context
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MediaPickerViewModelFactory: (Scope, ParametersHolder) -> MediaPickerBottomSheetViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaPickerBottomSheetViewModel {
        return MediaPickerBottomSheetViewModel(
                context = scope.get(Context::class),
                getSdkConfigUseCase = scope.get(HcGetSdkConfigUseCase::class)
        )
    }
}
