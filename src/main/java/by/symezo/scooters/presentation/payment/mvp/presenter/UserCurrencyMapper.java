/*
 * Maps a User to getCityName(); the presenter passes this String on to SetWalletCurrencyFunction.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import by.symezo.scooters.network.dto.User;

import com.synevik.library.wi.o;

public final class UserCurrencyMapper<T, R> implements o {
    public static final UserCurrencyMapper instance = new UserCurrencyMapper<>();

    @Override
    public Object apply(Object user) {
        return ((User) user).getCityName();
    }
}
