/*
 * Turns a list of rides into one com.synevik.library.gc.b. It takes the element that s.o returns,
 * reads its j() and passes that object's b() to a.h. When j() is null, a.h receives null instead.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ek.s;
import com.synevik.library.q5.m;
import com.synevik.library.q5.n;
import com.synevik.library.qa.a;
import com.synevik.library.wi.o;

import java.util.List;

public final class FirstRideMapper<T, R> implements o<List<? extends m>, com.synevik.library.gc.b> {

    public final static FirstRideMapper<List<m>, m> INSTANCE = new FirstRideMapper<>();

    @Override
    public com.synevik.library.gc.b apply(List<? extends m> rides) {
        final m first = s.o(rides);
        final n priceInfo = first.j();
        final String currency = priceInfo != null ? priceInfo.b() : null;
        return a.h(currency);
    }
}
