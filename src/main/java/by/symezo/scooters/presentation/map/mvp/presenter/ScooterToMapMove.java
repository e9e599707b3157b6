/*
 * Turns a searched Scooter into a MapPresenter.MapMove targeting that scooter, which the presenter
 * passes on to the view's moveMap.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dto.Scooter;
import com.synevik.library.rxfunctions.Function;

public final class ScooterToMapMove<T, R> implements Function {
    public static final ScooterToMapMove INSTANCE = new ScooterToMapMove<>();

    @Override
    public final Object apply(Object p1) {
        Scooter it = (Scooter) p1;
        // zoom level used when centering on a searched scooter
        Float zoom = 20.0F;
        return new MapPresenter.MapMove(it, zoom, false, 4, null);
    }
}
