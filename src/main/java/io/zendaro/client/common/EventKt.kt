package io.zendaro.client.common
