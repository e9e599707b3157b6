/*
 * Maps every r input to the constant OnBoardingType.HowToRide, using one shared INSTANCE.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.models.OnBoardingType;

import com.synevik.library.dk.r;
import com.synevik.library.wi.o;

public final class MapPresenter$HowToRideMapper<T, R> implements o {
    public static final MapPresenter$HowToRideMapper INSTANCE = new MapPresenter$HowToRideMapper<>();

    public MapPresenter$HowToRideMapper() {
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // The cast makes a non-r input throw ClassCastException before the constant is returned.
        r unit = (r) obj;
        return OnBoardingType.HowToRide;
    }
}
