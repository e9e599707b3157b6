package com.synevik.library.utils.views.messages

/**
 * A message part that shows the progress of its upload or download.
 */
interface ProgressListener {
    fun setLoading(loading: Boolean)
}
