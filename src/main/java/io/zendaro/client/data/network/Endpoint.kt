package io.zendaro.client.data.network

/**
 * Which backend the app talks to; anything but Prod is a test backend.
 */
enum class Endpoint {
    Prod,
    Dev,
}
