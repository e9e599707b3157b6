/*
 * Drops the Unit trigger and emits only the index combined with it.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.BiFunction

internal object SelectedIndexCombiner : BiFunction<Unit, Int, Int> {
    override fun apply(unit: Unit, index: Int): Int = index
}
