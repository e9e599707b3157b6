/*
 * Maps a permission status to true only for l.Granted. Every other status, including null, yields
 * false.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.m5.l;
import com.synevik.library.wi.o;

public final class PermissionGrantedMapper implements o {
    public static final PermissionGrantedMapper INSTANCE = new PermissionGrantedMapper();

    @Override
    public Object apply(Object o1) {
        return (l) o1 == l.Granted;
    }
}
