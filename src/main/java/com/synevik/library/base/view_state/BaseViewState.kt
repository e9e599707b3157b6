package com.synevik.library.base.view_state

/**
 * A state a screen renders.
 */
interface BaseViewState
