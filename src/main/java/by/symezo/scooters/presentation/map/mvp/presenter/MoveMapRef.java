/*
 * Adapts ChargerMapView.moveMap to a Function1 bound to one view: invoke casts the emitted value
 * to MapPresenter.MapMove, passes it to moveMap and returns Unit; the presenter feeds it camera
 * moves for searched scooters.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;

public final class MoveMapRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).moveMap((MapPresenter.MapMove) p1);
        return Unit.INSTANCE;
    }

    public MoveMapRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "moveMap",
                "moveMap(Lby/symezo/scooters/presentation/map/mvp/presenter/MapPresenter$MapMove;)V", 0);
    }
}
