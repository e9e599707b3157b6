/*
 * Keeps a j pair only when its field f is true. onMapReady uses it with the ready flag, and a null
 * f throws on unboxing.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

public final class PairSecondTrueFilter implements p {
    public static final PairSecondTrueFilter INSTANCE = new PairSecondTrueFilter();

    @Override
    public boolean test(Object o) {
        Object second = ((j) o).f;
        return (Boolean) second;
    }
}
