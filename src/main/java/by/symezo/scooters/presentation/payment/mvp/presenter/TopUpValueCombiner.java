/*
 * Ignores the wallet value and returns the TopUpValue held as e in the top-up pair, so the success
 * display shows the chosen option.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.dk.j;
import com.synevik.library.wi.c;

public final class TopUpValueCombiner<T1, T2, R> implements c {
    public static final TopUpValueCombiner instance = new TopUpValueCombiner<>();

    @Override
    public Object a(Object wallet, Object pair) {
        return (User.Settings.TopUpValue) ((j) pair).e;
    }
}
