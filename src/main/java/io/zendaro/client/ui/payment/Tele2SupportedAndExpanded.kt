/*
 * Combines two flags into one that is true only when Tele2 is supported and the section is
 * expanded.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.BiFunction

internal object Tele2SupportedAndExpanded : BiFunction<Boolean, Boolean, Boolean> {
	override fun apply(tele2Supported: Boolean, expanded: Boolean): Boolean = tele2Supported && expanded
}
