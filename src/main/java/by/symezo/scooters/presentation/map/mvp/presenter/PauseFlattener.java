/*
 * Collects the k() list of every ride, then folds those lists together with s.x starting from u.e.
 * The result is one list of com.synevik.library.q5.o values.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ek.k;
import com.synevik.library.ek.s;
import com.synevik.library.ek.u;
import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.ArrayList;
import java.util.List;

public final class PauseFlattener<T, R> implements o<List<? extends m>, List<com.synevik.library.q5.o>> {

    public final static PauseFlattener<List<m>, List<com.synevik.library.q5.o>> INSTANCE = new PauseFlattener<>();

    @Override
    public List<com.synevik.library.q5.o> apply(List<? extends m> rides) {
        // The value of k.i(rides, 10) is only the ArrayList's initial capacity; the list ends up
        // holding one k() list per ride, in ride order.
        ArrayList<List> split = new ArrayList<>(k.i(rides, 10));
        for (m ride : rides) {
            split.add(ride.k());
        }
        // Concatenates the pauses of all rides into one list
        List flattenPauses = u.e;
        // With no rides the loop never runs, and u.e itself is returned.
        for (List pauses : split) {
            flattenPauses = s.x(flattenPauses, pauses);
        }
        return flattenPauses;
    }
}
