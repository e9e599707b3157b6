/*
 * Returns the result of s.z on the incoming list of m, together with a fresh u built on each call.
 * INSTANCE is the shared instance, and the list is checked by k.d before use.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.b7.u;
import com.synevik.library.ek.s;
import com.synevik.library.pk.k;
import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.List;

public final class RidesSorter<T, R> implements o<List<? extends m>, List<? extends m>> {
    public static final RidesSorter INSTANCE = new RidesSorter();

    @Override // com.synevik.library.wi.o
    public List<? extends m> apply(List<? extends m> list) {
        List<? extends m> mutableList;
        List<? extends m> rides = list;
        k.d(rides, "rides");
        mutableList = s.z(rides, new u());
        return mutableList;
    }
}
