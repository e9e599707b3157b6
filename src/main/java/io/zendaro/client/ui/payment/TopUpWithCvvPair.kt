/*
 * Combines a CVV option with a top-up value into the pair shape that TopUpWalletWithCvv accepts.
 */
package io.zendaro.client.ui.payment

import com.gojuno.koptional.Optional
import io.zendaro.client.models.TopUpValue
import io.reactivex.rxjava3.functions.BiFunction

internal object TopUpWithCvvPair : BiFunction<
        Optional<String>,
        TopUpValue,
        Pair<TopUpValue, Optional<String>>> {
    override fun apply(
        cvvOptional: Optional<String>,
        topUpValue: TopUpValue
    ): Pair<TopUpValue, Optional<String>> =
        topUpValue to cvvOptional
}
