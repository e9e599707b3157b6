package io.zendaro.client.ui.payment

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import io.reactivex.rxjava3.functions.Function

/**
 * Always returns None, meaning no CVV.
 */
internal object UnitToNone : Function<Unit, Optional<String>> {
    override fun apply(ignore: Unit): Optional<String> = None
}
