/*
 * Holds no actions: only a private constructor and an empty companion object.
 */
package io.zendaro.client.ui.splashscreen

class SplashScreenFragmentDirections private constructor() {
    companion object
}
