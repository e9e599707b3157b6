/*
 * Stateless shared filter passing only values identical to l.Granted; QrcodeScannerActivity
 * applies it to the camera permission stream.
 */
package by.symezo.scooters.presentation.qr.activity;

import com.synevik.library.m5.l;
import com.synevik.library.wi.p;

public final class PermissionGrantedPredicate<T> implements p {
    public static final PermissionGrantedPredicate INSTANCE = new PermissionGrantedPredicate<>();

    @Override
    public boolean test(final Object lVar) {
        l lVar2 = l.Granted;
        return (l) lVar == lVar2;
    }
}
