/*
 * Defines no navigation actions out of this screen, since its companion object is empty.
 */
package io.zendaro.client.ui.ridehistory.details

class RidesHistoryDetailsFragmentDirections {
    companion object {
    }
}
