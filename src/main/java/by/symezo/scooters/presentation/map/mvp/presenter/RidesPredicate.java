/*
 * Tests a list of m in one of three ways chosen by variant. Variant 0 is true for a non-empty list
 * whose elements all return null from l(). Variant 1 is true when at least one element returns a
 * non-null l(). Variant 2 is true for any non-empty list. Every variant returns false for an empty
 * list.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.pk.k;
import com.synevik.library.q5.m;
import com.synevik.library.wi.p;

import java.util.Iterator;
import java.util.List;

public final class RidesPredicate<T> implements p<List<? extends m>> {
    public final int variant;
    public static final RidesPredicate AllRidesHaveValue = new RidesPredicate(0);
    public static final RidesPredicate AnyRideHasValue = new RidesPredicate(1);
    public static final RidesPredicate NonEmptyList = new RidesPredicate(2);

    @Override // com.synevik.library.wi.p
    public final boolean test(List<? extends m> list) {
        switch (this.variant) {
            case 0:
                List<? extends m> rides = list;
                k.d(rides, "rides");
                if (!rides.isEmpty()) {
                    // true only when no ride in the non-empty list has l() set
                    boolean anyHasValue = false;
                    Iterator<? extends m> it2 = rides.iterator();
                    while (it2.hasNext()) {
                        if (((m) it2.next()).l() != null) {
                            anyHasValue = true;
                            break;
                        }
                    }
                    return !anyHasValue;
                }
                // An empty list gives false here, even though no element in it has l() set.
                return false;
            case 1:
                List<? extends m> rides2 = list;
                k.d(rides2, "rides");
                if (rides2.isEmpty()) {
                    return false;
                }
                // Stops at the first element with a non-null l(). For example, [null, x, null]
                // returns true after two checks.
                Iterator<? extends m> it3 = rides2.iterator();
                while (it3.hasNext()) {
                    if (((m) it3.next()).l() != null) {
                        return true;
                    }
                }
                return false;
            case 2:
                List<? extends m> it4 = list;
                k.d(it4, "it");
                return !it4.isEmpty();
            default:
                // Variants other than 0 to 2 throw NullPointerException.
                throw null;
        }
    }

    public RidesPredicate(int i) {
        this.variant = i;
    }
}
