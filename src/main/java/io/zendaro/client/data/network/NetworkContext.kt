package io.zendaro.client.data.network

import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.Randomizer
import io.zendaro.client.domain.common.NoInternetHandler

/**
 * Groups the shared network dependencies into one value.
 */
class NetworkContext(
    val noInternetHandler: NoInternetHandler,
    val appSchedulers: AppSchedulers,
    val randomizer: Randomizer
)
