/*
 * Returns its second argument cast to j and ignores the first, so a top-up confirmation signal is
 * replaced by the pending top-up pair.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.c;

public final class ResultPairCombiner<T1, T2, R> implements c {
    public static final ResultPairCombiner instance = new ResultPairCombiner<>();

    @Override
    public Object a(Object signal, Object pair) {
        return (j) pair;
    }
}
