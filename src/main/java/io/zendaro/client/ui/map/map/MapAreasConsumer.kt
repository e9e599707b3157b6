/*
 * Forwards each received list of map areas to the view unchanged, so the view shows exactly that
 * list.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.ui.map.MapArea
import io.reactivex.rxjava3.functions.Consumer

internal class MapAreasConsumer(private val view: MapLayoutView) : Consumer<List<MapArea>> {
    override fun accept(areas: List<MapArea>) {
        view.showMapAreas(areas)
    }
}
