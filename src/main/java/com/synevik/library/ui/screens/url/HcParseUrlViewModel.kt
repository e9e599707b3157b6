package com.synevik.library.ui.screens.url

import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcParseUrlUseCase

/**
 * Asks the server what a link points at (an article of this knowledge base or anything else).
 */
class HcParseUrlViewModel(
    internal val parseUrlUseCase: HcParseUrlUseCase,
) : BaseViewModel() {

    internal val state = MutableLiveData<HcParseUrlViewState>()
}
