/*
 * Wraps each p item in a new c instance, so every call returns a separate wrapper around its
 * input.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.gc.c;
import com.synevik.library.q5.p;
import com.synevik.library.wi.o;

public final class MapPresenter$WrapMapper<T, R> implements o {
    public static final MapPresenter$WrapMapper INSTANCE = new MapPresenter$WrapMapper<>();

    public MapPresenter$WrapMapper() {
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // The cast to p runs before construction, so an input of another type throws
        // ClassCastException. ClusterItemFilter's instanceof c test holds for these wrappers.
        p item = (p) obj;
        return new c<>(item);
    }
}
