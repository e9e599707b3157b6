/*
 * Predicate over a j pair of a list of m rides (e) and a set (f). It collects each ride's h() into
 * a list and passes only when the set lacks at least one of those values.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.pk.k;
import com.synevik.library.q5.m;
import com.synevik.library.wi.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class UnfinishedRidesFilter<T> implements p {

    @Override
    public boolean test(Object value) {
        j pair = (j) value;
        Object first = pair.e;
        Object second = pair.f;
        k.d(second, "it.second");
        Set set = (Set) second;
        Iterable iterable = (List) first;
        k.d(iterable, "finished");
        ArrayList arrayList = new ArrayList<>(com.synevik.library.ek.k.i(iterable, 10));
        for (m ride : (Iterable<m>) iterable) {
            arrayList.add(ride.h());
        }
        // For example, h() values [1, 2] against the set {1} give true. An empty ride list gives
        // false, since the set contains all of nothing.
        return !set.containsAll(arrayList);
    }
}
