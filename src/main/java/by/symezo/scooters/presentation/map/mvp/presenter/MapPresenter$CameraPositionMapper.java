/*
 * Turns each CameraPosition from the Google Maps library into the fixed value a.a and drops the
 * position itself.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.google.android.libraries.maps.model.CameraPosition;
import com.synevik.library.gc.a;
import com.synevik.library.wi.o;

public final class MapPresenter$CameraPositionMapper<T, R> implements o {
    public static final MapPresenter$CameraPositionMapper INSTANCE = new MapPresenter$CameraPositionMapper<>();

    public MapPresenter$CameraPositionMapper() {
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // The cast still runs, so a non-CameraPosition input throws ClassCastException before a.a
        // is returned.
        CameraPosition cameraPosition = (CameraPosition) obj;
        return a.a;
    }
}
