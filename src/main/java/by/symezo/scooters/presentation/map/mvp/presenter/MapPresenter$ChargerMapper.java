/*
 * Maps a User to the value its isCharger method returns, using one shared INSTANCE.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.o;

public final class MapPresenter$ChargerMapper<T, R> implements o {
    public static final MapPresenter$ChargerMapper INSTANCE = new MapPresenter$ChargerMapper<>();

    public MapPresenter$ChargerMapper() {
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // A non-User input throws ClassCastException, and a null input throws NullPointerException
        // on the method call.
        return ((User) obj).isCharger();
    }
}
