/*
 * Wraps a string in an Optional, and because the parameter is a non-null String the result always
 * holds it.
 */
package io.zendaro.client.ui.payment

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.rxjava3.functions.Function

internal object StringToOptional : Function<String, Optional<String>> {
    override fun apply(value: String): Optional<String> = value.toOptional()
}
