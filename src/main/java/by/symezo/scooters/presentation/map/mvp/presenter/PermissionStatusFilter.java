/*
 * Two predicates over a permission status. GRANTED accepts only l.Granted, and NOT_GRANTED accepts
 * everything else, including null.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.m5.l;
import com.synevik.library.wi.p;

public enum PermissionStatusFilter implements p {
    NOT_GRANTED,
    GRANTED;

    @Override
    public boolean test(Object o) {
        if (this == GRANTED) {
            return (l) o == l.Granted;
        }
        return (l) o != l.Granted;
    }
}
