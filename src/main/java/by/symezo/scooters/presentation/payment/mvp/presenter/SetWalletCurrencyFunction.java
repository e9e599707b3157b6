/*
 * Wraps a view as a function: invoke casts the argument to String, calls i4 on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class SetWalletCurrencyFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        String currency = (String) value;
        ((com.synevik.library.j7.j) receiver).i4(currency);
        return r.a;
    }

    public SetWalletCurrencyFunction(com.synevik.library.j7.j view) {
        // Its input is UserCurrencyMapper output, which is the user's getCityName().
        super(1, view, com.synevik.library.j7.j.class, "setWalletCurrency", "setWalletCurrency(Ljava/lang/String;)V", 0);
    }
}
