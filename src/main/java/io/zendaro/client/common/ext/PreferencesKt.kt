package io.zendaro.client.common.ext
