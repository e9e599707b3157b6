/*
 * Inverse of EmptyListPredicate: casts the value to j and returns true when its f field, a List,
 * holds at least one element.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.wi.p;

import java.util.List;

public final class NonEmptyListPredicate<T> implements p {
    @Override
    public boolean test(Object value) {
        Object cards = ((j) value).f;
        return !((List) cards).isEmpty();
    }
}
