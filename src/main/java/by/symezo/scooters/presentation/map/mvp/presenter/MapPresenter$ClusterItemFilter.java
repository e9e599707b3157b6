/*
 * Tests whether an item of type b is also an instance of c and returns the answer as a boxed
 * Boolean.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.gc.b;
import com.synevik.library.gc.c;
import com.synevik.library.wi.o;

public final class MapPresenter$ClusterItemFilter<T, R> implements o {
    public static final MapPresenter$ClusterItemFilter INSTANCE = new MapPresenter$ClusterItemFilter<>();

    public MapPresenter$ClusterItemFilter() {
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        // instanceof is false for null, so a null input yields Boolean.FALSE instead of an
        // exception.
        return Boolean.valueOf((b) obj instanceof c);
    }
}
