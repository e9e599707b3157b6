/*
 * Predicate that accepts only auth states of type k.b.b_2; SplashScreenPresenter applies its
 * shared instance to the first auth state.
 */
package by.symezo.scooters.presentation.splashscreen.mvp.presenter;

import com.synevik.library.p.k;
import com.synevik.library.wi.p;

public final class StateTypeFilter<T> implements p {
    @Override
    public boolean test(Object o) {
        // A null argument passes the cast and yields false; any object that is not a k.b makes the
        // cast throw ClassCastException.
        return ((k.b) o) instanceof k.b.b_2;
    }

    public StateTypeFilter() {
    }

    public static final StateTypeFilter instance = new StateTypeFilter<>();
}
