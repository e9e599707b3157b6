/*
 * Ignores the card-cache result and returns the user's getPhone(), which then reaches
 * OpenPhoneConfirmFunction.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.c;

public final class WalletCurrencyCombiner<T1, T2, R> implements c {
    public static final WalletCurrencyCombiner instance = new WalletCurrencyCombiner<>();

    @Override
    public Object a(Object result, Object user) {
        return ((User) user).getPhone();
    }
}
