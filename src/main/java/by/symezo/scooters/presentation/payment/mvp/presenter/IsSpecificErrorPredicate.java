/*
 * Accepts an n.c whose c field is an instance of s5.r, the same type UnexpectedErrorPredicate
 * rejects from the general error stream.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.n.c;
import com.synevik.library.s5.r;
import com.synevik.library.wi.p;

public final class IsSpecificErrorPredicate<T> implements p {
    public static final IsSpecificErrorPredicate instance = new IsSpecificErrorPredicate<>();

    @Override
    public boolean test(Object result) {
        return ((c) result).c instanceof r;
    }
}
