/*
 * States of loading the knowledge-base config, with a separate state for after the locale changes.
 */
package com.synevik.library.ui.screens.knowledge_base.base

sealed class HcKbConfigViewState {
    data object Loading : HcKbConfigViewState()
    class Loaded : HcKbConfigViewState()
    data object LocaleChanged : HcKbConfigViewState()
    class Error(val e: Exception) : HcKbConfigViewState()
}
