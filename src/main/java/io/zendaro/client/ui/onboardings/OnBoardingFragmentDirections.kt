/*
 * Offers no navigation actions. It has an empty companion, and its private constructor blocks
 * instances.
 */
package io.zendaro.client.ui.onboardings

class OnBoardingFragmentDirections private constructor() {
    companion object {
    }
}
