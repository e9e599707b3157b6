/*
 * Declares no directions; its empty companion object lets extension members be called on the class
 * name.
 */
package io.zendaro.client.ui.radar

class RadarFragmentDirections {
    companion object {}
}
