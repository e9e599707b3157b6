/*
 * Adapts ChargerMapView.showScooterMarkerInfo to a Function1 bound to one view: invoke casts the
 * emitted value to Scooter, passes it to showScooterMarkerInfo and returns Unit, for clicked and
 * searched scooters.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.dto.Scooter;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;

public final class ShowScooterMarkerInfoRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).showScooterMarkerInfo((Scooter) p1);
        return Unit.INSTANCE;
    }

    public ShowScooterMarkerInfoRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "showScooterMarkerInfo",
                "showScooterMarkerInfo(Lby/symezo/scooters/network/dto/Scooter;)V", 0);
    }
}
