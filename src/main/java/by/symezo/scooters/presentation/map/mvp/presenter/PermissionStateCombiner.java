/*
 * Yields true only when locationPermissionState is l.Granted and both Boolean inputs are false.
 * For example, (Granted, false, false) gives true and (Granted, true, false) gives false.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.m5.l;
import com.synevik.library.wi.h;

public final class PermissionStateCombiner<T1, T2, T3, R> implements h<l, Boolean, Boolean, Boolean> {
    public static final PermissionStateCombiner INSTANCE = new PermissionStateCombiner();

    public PermissionStateCombiner() {
    }

    @Override // com.synevik.library.wi.h
    public Boolean a(l lVar, Boolean bool, Boolean bool2) {
        l locationPermissionState = lVar;
        Boolean locationSettingsEnabled = bool;
        Boolean bluetoothSettingsEnabled = bool2;
        // Because && short-circuits, the two Booleans are never unboxed when the state is not
        // Granted, so a null input throws only in the Granted case.
        return Boolean.valueOf(locationPermissionState == l.Granted && !locationSettingsEnabled.booleanValue() && !bluetoothSettingsEnabled.booleanValue());
    }
}
