/*
 * Maps a list to si.s.just of the d that s.p returns for it. When s.p returns null it returns
 * si.s.empty(), the same as FirstDataItemMaybe.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ek.s;
import com.synevik.library.q5.d;
import com.synevik.library.wi.o;

import java.util.List;

public final class FirstPaymentMaybe<T, R> implements o {

    @Override
    public Object apply(Object value) {
        d first = (d) s.p((List) value);
        if (first != null) {
            return com.synevik.library.si.s.just(first);
        }
        return com.synevik.library.si.s.empty();
    }
}
