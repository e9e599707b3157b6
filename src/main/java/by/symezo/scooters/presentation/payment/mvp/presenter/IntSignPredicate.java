/*
 * Splits Integers by sign: kind 0 accepts values below zero and kind 1 accepts zero and above, so
 * for any value exactly one of the two shared instances accepts it.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.p;

public final class IntSignPredicate<T> implements p {
    public static final IntSignPredicate negativeInstance = new IntSignPredicate<>(0);
    public static final IntSignPredicate nonNegativeInstance = new IntSignPredicate<>(1);
    public final int kind;

    @Override
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                return ((Integer) value).intValue() < 0;
            case 1:
                return ((Integer) value).intValue() >= 0;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public IntSignPredicate(int kind) {
        this.kind = kind;
    }
}
