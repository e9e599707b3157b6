/*
 * Maps each v value to true when the BigDecimal returned by its d() is strictly above zero.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.q5.v;
import com.synevik.library.wi.o;

import java.math.BigDecimal;

public final class MapPresenterPositiveBalanceFilter<T, R> implements o {
    public static final MapPresenterPositiveBalanceFilter INSTANCE = new MapPresenterPositiveBalanceFilter<>();

    @Override
    public final Object apply(Object value) {
        // compareTo ignores scale, so 0 and 0.00 both give false, while 0.01 gives true.
        return Boolean.valueOf(((v) value).d().compareTo(BigDecimal.ZERO) > 0);
    }
}
