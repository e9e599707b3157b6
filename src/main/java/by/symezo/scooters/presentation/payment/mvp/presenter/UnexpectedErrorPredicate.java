/*
 * Keeps every Throwable except instances of s5.r, which are left out of the general error message
 * stream.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.s5.r;
import com.synevik.library.wi.p;

public final class UnexpectedErrorPredicate<T> implements p {
    public static final UnexpectedErrorPredicate instance = new UnexpectedErrorPredicate<>();

    @Override
    public boolean test(Object error) {
        return !((Throwable) error instanceof r);
    }
}
