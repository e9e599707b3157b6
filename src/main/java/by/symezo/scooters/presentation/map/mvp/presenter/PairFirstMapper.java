/*
 * Returns field e of a j pair. onMapReady uses it to unwrap the source item after filtering.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.o;

public final class PairFirstMapper implements o {
    public static final PairFirstMapper INSTANCE = new PairFirstMapper();

    @Override
    public Object apply(Object o1) {
        return ((j) o1).e;
    }
}
