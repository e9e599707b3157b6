/*
 * Adapts ChargerMapView.reloadProgressVisible to a Function1 bound to one view: invoke unboxes the
 * emitted Boolean, so a null value would throw NullPointerException, calls the method and returns
 * Unit.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.functions.Function1;
import com.synevik.library.internal.FunctionReferenceImpl;
import com.synevik.library.kotlin.Unit;

public final class ReloadProgressVisibleRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        ((ChargerMapView) this.receiver).reloadProgressVisible(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public ReloadProgressVisibleRef(ChargerMapView view) {
        super(1, view, ChargerMapView.class, "reloadProgressVisible", "reloadProgressVisible(Z)V", 0);
    }
}
