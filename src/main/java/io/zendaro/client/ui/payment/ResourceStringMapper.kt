/*
 * Ignores its Unit input and returns the gems description string looked up through the resource
 * provider.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.R
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function

class ResourceStringMapper(private val provider: ResourceProvider) : Function<Unit, String> {
    override fun apply(t: Unit) = provider.getString(R.string.gems_description_text)
}
