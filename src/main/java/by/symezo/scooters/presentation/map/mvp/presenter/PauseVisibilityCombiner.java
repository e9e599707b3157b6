/*
 * Combines the ride list and the pause collection into one Boolean.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.q5.m;
import com.synevik.library.wi.c;

import java.util.Collection;
import java.util.List;

public final class PauseVisibilityCombiner<T1, T2, R> implements c<List<? extends m>, Collection<?>, Boolean> {

    public final static PauseVisibilityCombiner<List<m>, Collection<?>, Boolean> INSTANCE = new PauseVisibilityCombiner<>();

    @Override
    public Boolean a(List<? extends m> rides, Collection<?> pauses) {
        // With zero or one ride, the result is whether any pause exists; with two or more rides it
        // is true regardless of pauses, so 3 rides and no pauses give true.
        boolean isSingleRide = rides.size() <= 1;
        if (isSingleRide) {
            return !pauses.isEmpty();
        }
        return true;
    }
}
