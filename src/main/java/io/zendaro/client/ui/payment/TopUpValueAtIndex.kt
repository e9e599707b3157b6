/*
 * Picks the top-up value at an index fixed at construction from each list it receives.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.Function

internal class TopUpValueAtIndex(private val index: Int) :
    Function<List<TopUpValue>, TopUpValue> {
    override fun apply(values: List<TopUpValue>): TopUpValue {
        // An index outside the list throws IndexOutOfBoundsException.
        return values[index]
    }
}
