/*
 * Wraps a single SMS code, sent under the sms_code key.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmsCodeRequest(
    @SerialName("sms_code") val smsCode: String,
)
