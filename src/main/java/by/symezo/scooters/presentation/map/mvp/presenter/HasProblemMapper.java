/*
 * Reports whether the first ride's d() is non-null; an empty list throws from get(0) rather than
 * yielding false.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.List;

public final class HasProblemMapper<T, R> implements o<List<? extends m>, Boolean> {

    public final static HasProblemMapper<List<m>, Boolean> INSTANCE = new HasProblemMapper<>();

    @Override
    public Boolean apply(List<? extends m> rides) {
        return rides.get(0).d() != null;
    }
}
