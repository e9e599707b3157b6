/*
 * Inserts the incoming string into the auto-reload info format resource and returns the formatted
 * text from the resource provider.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.R
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function

class FormattedMessageMapper(private val provider: ResourceProvider) : Function<String, String> {
    override fun apply(t: String) = provider.getFormattedString(
        R.string.wallet_info_autoreload_text_format, t
    )
}
