/*
 * Adapts ChargerMapView.openScooterDialog to a Function1 bound to one view: invoke casts the
 * emitted value to Scooter, passes it to openScooterDialog and returns Unit; the presenter
 * subscribes it to scooterInfoClicks.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.dto.Scooter;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;

public final class OpenScooterDialogRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).openScooterDialog((Scooter) p1);
        return Unit.INSTANCE;
    }

    public OpenScooterDialogRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "openScooterDialog",
                "openScooterDialog(Lby/symezo/scooters/network/dto/Scooter;)V", 0);
    }
}
