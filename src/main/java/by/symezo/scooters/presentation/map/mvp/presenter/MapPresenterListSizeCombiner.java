/*
 * A two-input combiner that ignores its first argument and returns the size of its second, a List,
 * as an Integer.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.c;

import java.util.List;

public final class MapPresenterListSizeCombiner<T1, T2, R> implements c {
    public static final MapPresenterListSizeCombiner INSTANCE = new MapPresenterListSizeCombiner<>();

    @Override
    public final Object a(Object state, Object list) {
        // An empty list yields 0. The state argument is never read.
        return Integer.valueOf(((List) list).size());
    }
}
