/*
 * Replaces each r input with a constant Boolean chosen by mode. FALSE_RESULT (mode 0) gives false,
 * and TRUE_RESULT and TRUE_RESULT_AGAIN (modes 1 and 2) give true.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.wi.o;

public final class MapPresenter$ConstantResultMapper<T, R> implements o {
    public static final MapPresenter$ConstantResultMapper FALSE_RESULT = new MapPresenter$ConstantResultMapper<>(0);
    public static final MapPresenter$ConstantResultMapper TRUE_RESULT = new MapPresenter$ConstantResultMapper<>(1);
    public static final MapPresenter$ConstantResultMapper TRUE_RESULT_AGAIN = new MapPresenter$ConstantResultMapper<>(2);
    public final int mode;

    public MapPresenter$ConstantResultMapper(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // Each known mode casts the input to r before choosing the constant, so an input of
        // another type throws ClassCastException. A mode other than 0, 1 or 2 reaches throw null.
        int i = this.mode;
        if (i == 0) {
            r unit = (r) obj;
            return Boolean.FALSE;
        } else if (i == 1) {
            r unit = (r) obj;
            return Boolean.TRUE;
        } else if (i == 2) {
            r unit = (r) obj;
            return Boolean.TRUE;
        } else {
            throw null;
        }
    }
}
