/*
 * Predicate that passes only an i.a whose a.c field is a u. Any other i subtype, and null, yield
 * false.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.s5.u;
import com.synevik.library.wi.p;

public final class UnresolvedPaymentFilter<T> implements p {

    @Override
    public boolean test(Object value) {
        i state = (i) value;
        return state instanceof i.a && ((i.a) state).a.c instanceof u;
    }
}
