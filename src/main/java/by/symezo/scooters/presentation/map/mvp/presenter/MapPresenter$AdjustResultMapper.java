/*
 * Maps any input of type r to the fixed value a.a. The three shared instances, modes 0, 1 and 2,
 * all take the same path.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.gc.a;
import com.synevik.library.wi.o;

public final class MapPresenter$AdjustResultMapper<T, R> implements o {
    public static final MapPresenter$AdjustResultMapper FIRST = new MapPresenter$AdjustResultMapper<>(0);
    public static final MapPresenter$AdjustResultMapper SECOND = new MapPresenter$AdjustResultMapper<>(1);
    public static final MapPresenter$AdjustResultMapper THIRD = new MapPresenter$AdjustResultMapper<>(2);
    public final int mode;

    public MapPresenter$AdjustResultMapper(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // Modes 0 to 2 each cast the input to r first, so an input of another type throws
        // ClassCastException. Any other mode reaches throw null, which raises
        // NullPointerException.
        int i = this.mode;
        if (i == 0) {
            r unit = (r) obj;
            return a.a;
        } else if (i == 1) {
            r unit = (r) obj;
            return a.a;
        } else if (i == 2) {
            r unit = (r) obj;
            return a.a;
        } else {
            throw null;
        }
    }
}
