package io.zendaro.client.common.ext

import android.view.View

/**
 * GONE frees the layout space. setInvisible keeps it.
 */
fun View.setVisible(visible: Boolean) {
	visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible(visible: Boolean) {
	visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
