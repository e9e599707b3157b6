/*
 * Negates a Boolean input and returns the opposite boxed value. The four shared instances, modes 0
 * through 3, behave identically.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.o;

public final class MapPresenter$BooleanNegator<T, R> implements o {
    public static final MapPresenter$BooleanNegator FIRST = new MapPresenter$BooleanNegator<>(0);
    public static final MapPresenter$BooleanNegator SECOND = new MapPresenter$BooleanNegator<>(1);
    public static final MapPresenter$BooleanNegator THIRD = new MapPresenter$BooleanNegator<>(2);
    public static final MapPresenter$BooleanNegator FOURTH = new MapPresenter$BooleanNegator<>(3);
    public final int mode;

    public MapPresenter$BooleanNegator(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // XOR with true flips the unboxed value, so true gives false and false gives true. A null
        // input throws NullPointerException on unboxing, and a mode outside 0 to 3 reaches throw
        // null.
        int i = this.mode;
        if (i == 0) {
            return Boolean.valueOf(((Boolean) obj).booleanValue() ^ true);
        }
        if (i == 1) {
            return Boolean.valueOf(((Boolean) obj).booleanValue() ^ true);
        }
        if (i == 2) {
            return Boolean.valueOf(((Boolean) obj).booleanValue() ^ true);
        }
        if (i == 3) {
            return Boolean.valueOf(((Boolean) obj).booleanValue() ^ true);
        }
        throw null;
    }
}
