/*
 * Exposes no navigation actions, and the private constructor prevents instantiation.
 */
package io.zendaro.client.ui.webbanner

class WebBannerFragmentDirections private constructor() {
    companion object
}
