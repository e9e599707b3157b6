/*
 * Tests whether an AppService.AppState value is Foreground. The two shared instances, modes 0 and
 * 1, apply the same test.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.platform.AppService;

import com.synevik.library.wi.p;

public final class MapPresenter$ForegroundPredicate<T> implements p {
    public static final MapPresenter$ForegroundPredicate FIRST = new MapPresenter$ForegroundPredicate<>(0);
    public static final MapPresenter$ForegroundPredicate SECOND = new MapPresenter$ForegroundPredicate<>(1);
    public final int mode;

    public MapPresenter$ForegroundPredicate(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.p
    public final boolean test(Object obj) {
        // result starts false and is set only when the input is the same object as Foreground
        // under ==. Every other value, including null, returns false, and a mode other than 0 or 1
        // reaches throw null.
        AppService.AppState foreground = AppService.AppState.Foreground;
        int i = this.mode;
        boolean result = false;
        if (i == 0) {
            if ((AppService.AppState) obj == foreground) {
                result = true;
            }
            return result;
        } else if (i == 1) {
            if ((AppService.AppState) obj == foreground) {
                result = true;
            }
            return result;
        } else {
            throw null;
        }
    }
}
