package io.zendaro.client.domain.cache
