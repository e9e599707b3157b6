/*
 * Hooks a map implementation into a MapFragment's lifecycle and exposes its facade, which can be
 * null.
 */
package io.zendaro.client.ui.map.facade

import android.content.Context
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.map.MapLayoutPresenter

interface MapLifecycle {
    val facade: MapFacade?
    fun onAttach(context: Context)
    fun onViewCreated(fragment: MapFragment, mapAware: MapLayoutPresenter)
    fun onDestroyView()
}
