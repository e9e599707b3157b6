/*
 * Derives a Boolean from a List of m items according to mode. Mode 0 tests for exactly one item,
 * and mode 1 for more than one. Mode 2 tests for one to four items whose first item's i() is
 * false, and mode 3 for any item whose o() equals m.d.Starting.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.Iterator;
import java.util.List;

public final class MapPresenter$ScooterCountCheck<T, R> implements o {
    public static final MapPresenter$ScooterCountCheck ONE_SCOOTER = new MapPresenter$ScooterCountCheck<>(0);
    public static final MapPresenter$ScooterCountCheck MULTIPLE_SCOOTERS = new MapPresenter$ScooterCountCheck<>(1);
    public static final MapPresenter$ScooterCountCheck SMALL_GROUP = new MapPresenter$ScooterCountCheck<>(2);
    public static final MapPresenter$ScooterCountCheck HAS_STARTING = new MapPresenter$ScooterCountCheck<>(3);
    public final int mode;

    public MapPresenter$ScooterCountCheck(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.o
    public final Object apply(Object obj) {
        int i = this.mode;
        boolean result = false;
        if (i == 0) {
            return Boolean.valueOf(((List) obj).size() == 1);
        }
        if (i == 1) {
            return Boolean.valueOf(((List) obj).size() > 1);
        }
        if (i == 2) {
            List list = (List) obj;
            int size = list.size();
            // The size test of 1 to 4 runs before get(0), so an empty list returns false without
            // indexing. For example, size 3 with a first item whose i() is false gives true, and
            // size 5 gives false.
            return Boolean.valueOf(1 <= size && 5 > size && !((m) list.get(0)).i());
        } else if (i == 3) {
            List list = (List) obj;
            // The empty check skips the loop, and the scan stops at the first Starting item. An
            // empty list, or one with no Starting item, returns false.
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    if (((m) iterator.next()).o() == m.d.Starting) {
                        result = true;
                        break;
                    }
                }
            }
            return Boolean.valueOf(result);
        } else {
            throw null;
        }
    }
}
