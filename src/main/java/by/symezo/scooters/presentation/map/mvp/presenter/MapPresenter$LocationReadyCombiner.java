/*
 * Combines a status of type l and a Boolean into one Boolean that is true only when the status is
 * l.Granted and the flag is true.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.m5.l;
import com.synevik.library.wi.c;

public final class MapPresenter$LocationReadyCombiner<T1, T2, R> implements c {
    public static final MapPresenter$LocationReadyCombiner INSTANCE = new MapPresenter$LocationReadyCombiner<>();

    public MapPresenter$LocationReadyCombiner() {
    }

    @Override
    public final Object a(Object permission, Object gpsEnabled) {
        l status = (l) permission;
        Boolean enabled = (Boolean) gpsEnabled;
        // && short-circuits, so a null Boolean throws only when the status is l.Granted. For
        // example, Granted with false gives false.
        return status == l.Granted && enabled.booleanValue();
    }
}
