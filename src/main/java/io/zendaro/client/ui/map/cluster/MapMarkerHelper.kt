/*
 * Builds the info view for a map marker. Only a FakeMapMarker gets one, filled with its title and
 * message; every other marker gets null.
 */
package io.zendaro.client.ui.map.cluster

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import by.symezo.scooters.databinding.MarkerAreaInfoNoRideBinding
import io.zendaro.client.ui.map.FakeMapMarker
import io.zendaro.client.ui.map.MapMarker

interface MapMarkerHelper {
    class Impl(context: Context) : MapMarkerHelper {

        /**
         * Created only when the binding is first inflated.
         */
        private val infoViewLazy by lazy(LazyThreadSafetyMode.NONE) {
            LayoutInflater.from(context)
        }

        /**
         * One binding is inflated on first use and then reused, so each call overwrites the texts
         * and returns the same root view.
         */
        private val infoBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
            MarkerAreaInfoNoRideBinding.inflate(infoViewLazy)
        }

        fun createInfoView(marker: MapMarker): LinearLayout? {
            return when (marker) {
                is FakeMapMarker -> {
                    infoBindingLazy.value
                        .apply {
                            titleText.text = marker.title
                            messageText.text = marker.message
                        }
                        .root
                }

                else -> null
            }
        }

        fun unbindMarker(marker: MapMarker) {
            // Nothing is bound per marker, so there is nothing to release.
        }

    }
}
