/*
 * Two-argument function with shared ZERO_INDEX and ONE_INDEX instances. Both return the second
 * argument cast to v and ignore the first.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.o5.v;
import com.synevik.library.wi.c;

public final class PairSecondSelector<T1, T2, R> implements c {
    public static final PairSecondSelector ONE_INDEX = new PairSecondSelector<>(1);
    public static final PairSecondSelector ZERO_INDEX = new PairSecondSelector<>(0);
    public final int variant;

    public PairSecondSelector(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object a(Object first, Object second) {
        // Variants 0 and 1 give the same result. A second argument that is not a v throws
        // ClassCastException, while null passes through unchanged.
        switch (this.variant) {
            case 0:
                return (v) second;
            case 1:
                return (v) second;
            default:
                throw null;
        }
    }
}
