/*
 * Tests whether a value of type l is l.Granted. The two shared instances, modes 0 and 1, run the
 * same check.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.m5.l;
import com.synevik.library.wi.p;

public final class MapPresenter$GrantedPredicate<T> implements p {
    public static final MapPresenter$GrantedPredicate FIRST = new MapPresenter$GrantedPredicate<>(0);
    public static final MapPresenter$GrantedPredicate SECOND = new MapPresenter$GrantedPredicate<>(1);
    public final int mode;

    public MapPresenter$GrantedPredicate(int mode) {
        this.mode = mode;
    }

    @Override // com.synevik.library.wi.p
    public final boolean test(Object obj) {
        // The check uses ==, so null or any value other than l.Granted returns false. A mode other
        // than 0 or 1 reaches throw null.
        l granted = l.Granted;
        int i = this.mode;
        boolean result = false;
        if (i == 0) {
            if ((l) obj == granted) {
                result = true;
            }
            return result;
        } else if (i == 1) {
            if ((l) obj == granted) {
                result = true;
            }
            return result;
        } else {
            throw null;
        }
    }
}
