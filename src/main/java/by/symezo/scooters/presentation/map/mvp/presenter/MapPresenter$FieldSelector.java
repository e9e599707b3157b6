/*
 * Reads field a from an i.a input. The five shared instances, modes 0 through 4, all read that
 * same field.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class MapPresenter$FieldSelector<T, R> implements o {
    public static final MapPresenter$FieldSelector FIRST = new MapPresenter$FieldSelector<>(0);
    public static final MapPresenter$FieldSelector SECOND = new MapPresenter$FieldSelector<>(1);
    public static final MapPresenter$FieldSelector THIRD = new MapPresenter$FieldSelector<>(2);
    public static final MapPresenter$FieldSelector FOURTH = new MapPresenter$FieldSelector<>(3);
    public static final MapPresenter$FieldSelector FIFTH = new MapPresenter$FieldSelector<>(4);
    public final int mode;

    public MapPresenter$FieldSelector(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // Every branch does the same cast and read, so the modes differ only as separate
        // instances. A mode outside 0 to 4 reaches throw null, and a null input throws
        // NullPointerException on the field read.
        int current = this.mode;
        if (current == 0) {
            return ((i.a) obj).a;
        }
        if (current == 1) {
            return ((i.a) obj).a;
        }
        if (current == 2) {
            return ((i.a) obj).a;
        }
        if (current == 3) {
            return ((i.a) obj).a;
        }
        if (current == 4) {
            return ((i.a) obj).a;
        }
        throw null;
    }
}
