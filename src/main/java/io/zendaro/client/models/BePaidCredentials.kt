/*
 * Groups an id, public key, secret key and merchant id as one value.
 */
package io.zendaro.client.models

data class BePaidCredentials(val id: String, val publicKey: String, val secretKey: String, val merchantId: String)
