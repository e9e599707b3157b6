/*
 * Projects each ride to its h() value, keeping list order and length, so the result has one entry
 * per ride; k.i(rides, 10) only sets the ArrayList's initial capacity.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ek.k;
import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.ArrayList;
import java.util.List;

public final class RideIdsMapper<T, R> implements o<List<? extends m>, List<Object>> {

    public final static RideIdsMapper<List<m>, List<Object>> INSTANCE = new RideIdsMapper<>();

    @Override
    public List<Object> apply(List<? extends m> rides) {
        ArrayList<Object> ids = new ArrayList<>(k.i(rides, 10));
        for (m ride : rides) {
            ids.add(ride.h());
        }
        return ids;
    }
}
