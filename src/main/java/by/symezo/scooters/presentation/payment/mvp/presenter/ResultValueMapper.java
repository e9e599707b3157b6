/*
 * Reads the c field of an n.c result; kinds 0 and 1 do the same read, the primary instance used
 * for card-cache errors and the secondary for wallet-cache errors.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.n.c;
import com.synevik.library.wi.o;

public final class ResultValueMapper<T, R> implements o {
    public static final ResultValueMapper primaryInstance = new ResultValueMapper<>(0);
    public static final ResultValueMapper secondaryInstance = new ResultValueMapper<>(1);
    public final int kind;

    @Override
    public final Object apply(Object result) {
        switch (this.kind) {
            case 0:
                return ((c) result).c;
            case 1:
                return ((c) result).c;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

    public ResultValueMapper(int kind) {
        this.kind = kind;
    }
}
