/*
 * Returns the List<m> that s.z produces with a new f0 on each call; the presenter applies it
 * first, so every downstream step sees its output.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.b7.f0;
import com.synevik.library.ek.s;
import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.List;

public final class SortedRidesMapper<T, R> implements o<List<? extends m>, List<m>> {

    public final static SortedRidesMapper<List<m>, List<m>> INSTANCE = new SortedRidesMapper<>();

    @Override
    public List<m> apply(List<? extends m> rides) {
        return s.z(rides, new f0<>());
    }
}
