/*
 * Function that takes a v and returns what the presenter's bookingCache gives for it: D for
 * variant 0, N for variant 1. One class thus serves two mapping steps.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.k5.e;
import com.synevik.library.o5.v;
import com.synevik.library.pk.k;
import com.synevik.library.wi.o;

public final class RideMapMapper<T, R> implements o {
    /**
     * Selects the branch in apply. Only 0 and 1 have one; other values reach the default branch.
     */
    public final int variant;
    /**
     * Held as Object and cast to MapPresenter on every call, so a presenter of another type fails
     * with ClassCastException on the first apply.
     */
    public final Object presenter;

    public RideMapMapper(int variant, Object presenter) {
        this.variant = variant;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.variant) {
            case 0: {
                v scooter = (v) value;
                e bookings = ((MapPresenter) this.presenter).bookingCache;
                k.d(scooter, "it");
                return bookings.D(scooter);
            }
            case 1: {
                v scooter = (v) value;
                e bookings = ((MapPresenter) this.presenter).bookingCache;
                k.d(scooter, "it");
                return bookings.N(scooter);
            }
            default:
                throw null;
        }
    }
}
