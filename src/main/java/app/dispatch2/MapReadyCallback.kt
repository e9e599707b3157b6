/*
 * Finishes map setup once the map is ready, in one of two set-ups chosen by mode. Mode 0 expects a
 * MapFragment, HmsMapLifecycle and MapAware, builds a full HmsMapFacade from the aware's relays,
 * stores it on the lifecycle and applies a raw style resource. Any other mode expects a
 * RidesHistoryDetailsFragment and HmsMapLiteLifecycle and stores an HmsMapLiteFacade. Both set-ups
 * end by emitting true on aware.positionRelay, after the facade is assigned.
 */
package app.dispatch2

import android.os.Build
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.MapStyleOptions
import io.zendaro.client.R
import io.zendaro.client.common.ext.emit
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.facade.MapAware
import io.zendaro.client.ui.map.facade.MapLiteAware
import io.zendaro.client.ui.map.facade.hms.HmsMapFacade
import io.zendaro.client.ui.map.facade.hms.HmsMapLifecycle
import io.zendaro.client.ui.map.facade.hms.HmsMapLiteFacade
import io.zendaro.client.ui.map.facade.hms.HmsMapLiteLifecycle
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import java.util.Locale

class MapReadyCallback(
    private val fragment: BaseFragment,
    private val lifecycle: Any,
    private val aware: MapLiteAware,
    private val mode: Int
) : OnMapReadyCallback {
    @Suppress("DEPRECATION")
    override fun onMapReady(map: HuaweiMap) {
        // True only on Android 9 (API 28) devices from one manufacturer; lowercasing with the root
        // locale keeps the check independent of the device language.
        val needsAlternativeFix = Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.MANUFACTURER.lowercase(Locale.ROOT) == "samsung"
        when (mode) {
            0 -> {
                // These casts narrow the parameters for the rest of the branch and throw
                // ClassCastException when mode and argument types do not match.
                fragment as MapFragment
                lifecycle as HmsMapLifecycle
                aware as MapAware
                // This runs before the view check, so it reports even if the view is gone; a null
                // activity reports nothing.
                if (!needsAlternativeFix) fragment.activity?.reportFullyDrawn()
                // Returning here leaves lifecycle.facade unset and emits nothing, and it keeps
                // requireContext below from throwing.
                if (fragment.view == null || fragment.context == null) return
                HmsMapFacade(
                    fragment.requireContext(),
                    map,
                    aware.position,
                    aware.longClicks,
                    aware.markerClicks,
                    aware.mapClicks,
                    aware.idles
                ).also { lifecycle.facade = it }.run {
                    // The style is set after the facade is stored, because also runs before run.
                    map2.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context2,
                            R.raw.google_maps_style
                        )
                    )
                    aware.positionRelay.emit(true)
                }
            }
            else -> {
                fragment as RidesHistoryDetailsFragment
                lifecycle as HmsMapLiteLifecycle
                // Same guard as mode 0, but this set-up reports nothing as fully drawn.
                if (fragment.view == null || fragment.context == null) return
                lifecycle.facade = HmsMapLiteFacade(fragment.requireContext(), map, aware.position)
                aware.positionRelay.emit(true)
            }
        }
    }
}
