/*
 * Turns each location item into a MapMove at zoom 15, closer than the city zoom of 11, with its
 * flag set to true.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.o5.h;
import com.synevik.library.wi.o;

public final class LocationToMapMoveMapper implements o {
    public static final LocationToMapMoveMapper INSTANCE = new LocationToMapMoveMapper();

    @Override
    public Object apply(Object o1) {
        h location = (h) o1;
        Float zoom = 15.0F;
        return new MapPresenter.MapMove(location, zoom, true);
    }
}
