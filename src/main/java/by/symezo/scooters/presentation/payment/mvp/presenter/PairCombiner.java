/*
 * Wraps a v and a j into a new j with the v as e and the given j as f; the top-up analytics
 * consumer unpacks it in that layout.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.q5.v;
import com.synevik.library.wi.c;

public final class PairCombiner<T1, T2, R> implements c {
    public static final PairCombiner instance = new PairCombiner<>();

    @Override
    public Object a(Object first, Object second) {
        v wallet = (v) first;
        j pair = (j) second;
        return new j<>(wallet, pair);
    }
}
