/*
 * Passes a j<String, Boolean> only when its Boolean field f is true, keeping just the codes that
 * matched a scooter.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

public final class ValidCodeFilter<T> implements p {
    public static final ValidCodeFilter instance = new ValidCodeFilter();

    @Override
    public final boolean test(final Object it) {
        return ((j<String, Boolean>)it).f;
    }
}
