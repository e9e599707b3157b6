/*
 * Adapts ChargerMapView.filter to a Function1 bound to one view: invoke casts the emitted value to
 * MapFilters, passes it to filter and returns Unit; the presenter subscribes it to the filters
 * stream on the main thread.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;
import com.synevik.library.models.MapFilters;

public final class MapFiltersRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).filter((MapFilters) p1);
        return Unit.INSTANCE;
    }

    public MapFiltersRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "filter", "filter(Lby/symezo/scooters/models/MapFilters;)V", 0);
    }
}
