/*
 * Combines two flags into one that is true only when MTS is supported and the section is expanded.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.BiFunction

internal object MtsSupportedAndExpanded : BiFunction<Boolean, Boolean, Boolean> {
	override fun apply(mtsSupported: Boolean, expanded: Boolean): Boolean = mtsSupported && expanded
}
