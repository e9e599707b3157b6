/*
 * Predicate over a j pair whose e field holds a list and whose f field holds a v. It passes the
 * pair only when no list item's c().f() equals that v by k.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.o5.v;
import com.synevik.library.pk.k;
import com.synevik.library.q5.e;
import com.synevik.library.wi.p;

import java.util.Collection;
import java.util.List;

public final class BookingMatchFilter<T> implements p {

    @Override
    public boolean test(Object value) {
        j pair = (j) value;
        Object first = pair.e;
        Object second = pair.f;
        k.d(second, "it.second");
        v scooter = (v) second;
        List list = (List) first;
        // A List is always a Collection, so this only skips the loop for an empty list, which
        // yields true. The first matching item returns false at once.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            for (Object item : list) {
                if (k.a(((e) item).c().f(), scooter)) {
                    return false;
                }
            }
        }
        return true;
    }
}
