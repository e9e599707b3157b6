/*
 * Reads the c field of the a field of an i.a failure; kinds 0 and 1 perform exactly the same read.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class FailureBodyMapper<T, R> implements o {
    /**
     * The presenter maps set-main-card failures through the primary instance and auto-reload
     * failures through the secondary one.
     */
    public static final FailureBodyMapper primaryInstance = new FailureBodyMapper<>(0);
    public static final FailureBodyMapper secondaryInstance = new FailureBodyMapper<>(1);
    public final int kind;

    @Override
    public final Object apply(Object failure) {
        switch (this.kind) {
            case 0:
                return ((i.a) failure).a.c;
            case 1:
                return ((i.a) failure).a.c;
            // Any other kind reaches throw null, which raises a NullPointerException.
            default:
                throw null;
        }
    }

    public FailureBodyMapper(int kind) {
        this.kind = kind;
    }
}
