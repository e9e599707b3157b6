/*
 * Adapts ChargerMapView.dockMarkers to a Function1 bound to one view: invoke casts the emitted
 * value to List, passes it to dockMarkers and returns Unit, so the presenter can subscribe it
 * directly.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;

import java.util.List;

public final class DockMarkersRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).dockMarkers((List) p1);
        return Unit.INSTANCE;
    }

    public DockMarkersRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "dockMarkers", "dockMarkers(Ljava/util/List;)V", 0);
    }
}
