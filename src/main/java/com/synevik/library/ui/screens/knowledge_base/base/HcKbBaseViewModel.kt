/*
 * Fetches the knowledge-base configuration and reports progress through configState. config holds
 * the last fetched data, and localeCode holds the locale built when the view model is created.
 */
package com.synevik.library.ui.screens.knowledge_base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcGetKbConfigUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import kotlinx.coroutines.launch

class HcKbBaseViewModel(
  internal val getKbLocaleUseCase: HcGetKbLocaleUseCase,
  private val getKbConfigUseCase: HcGetKbConfigUseCase,
  internal val setKbLocaleUseCase: HcSetKbLocaleUseCase,
  internal val getSdkConfigUseCase: HcGetSdkConfigUseCase
) : BaseViewModel() {

  internal val getLocaleUseCase get() = getKbLocaleUseCase

  internal val configState = MutableLiveData<HcKbConfigViewState>()
  internal var config: KbConfigData? = null

  /**
   * Evaluated once at construction; nothing in this class reassigns it.
   */
  internal var localeCode = getKbLocaleUseCase.buildLocale().code

  internal fun loadConfig() {
    viewModelScope.launch {
      try {
        // Setting value directly requires the main thread, which viewModelScope's default
        // dispatcher provides.
        configState.value = HcKbConfigViewState.Loading

        // If the fetch throws, config keeps whatever an earlier successful load stored.
        config = getKbConfigUseCase.fetchKbConfig()

        configState.value = HcKbConfigViewState.Loaded()
      } catch (e: Exception) {
        e.printStackTrace()

        configState.value = HcKbConfigViewState.Error(e)
      }
    }
  }
}
