/*
 * Replaces any input with a constant Boolean: kind 0 gives FALSE and kind 1 gives TRUE.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.wi.o;

public final class SignalToBooleanMapper<T, R> implements o {
    public static final SignalToBooleanMapper falseInstance = new SignalToBooleanMapper<>(0);
    /**
     * The presenter maps wallet header clicks through falseInstance and collapsed-wallet clicks
     * through trueInstance, merging both into one expanded flag.
     */
    public static final SignalToBooleanMapper trueInstance = new SignalToBooleanMapper<>(1);
    public final int kind;

    @Override
    public final Object apply(Object signal) {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            default:
                throw null;
        }
    }

    public SignalToBooleanMapper(int kind) {
        this.kind = kind;
    }
}
