/*
 * States of signing in to a protected knowledge base; Error's exception may be null when no cause
 * is given.
 */
package com.synevik.library.ui.screens.knowledge_base.restrictions

sealed class HcKbAuthenticationViewState {
    data object Loading : HcKbAuthenticationViewState()
    data object Authenticated : HcKbAuthenticationViewState()
    class Error(val error: Exception? = null) : HcKbAuthenticationViewState()
}
