package com.synevik.library.ui.screens.knowledge_base.restrictions

import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcSignInKbUseCase

/**
 * Signs in to a knowledge base protected by a password.
 */
class HcKbAuthenticationViewModel(
    internal val signInKbUseCase: HcSignInKbUseCase,
) : BaseViewModel() {

    internal val state = MutableLiveData<HcKbAuthenticationViewState>()
}
