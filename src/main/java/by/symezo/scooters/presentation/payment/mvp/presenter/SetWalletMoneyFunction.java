/*
 * Wraps a view as a function: invoke casts the argument to String, calls Z1 on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class SetWalletMoneyFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        String money = (String) value;
        ((com.synevik.library.j7.j) receiver).Z1(money);
        return r.a;
    }

    public SetWalletMoneyFunction(com.synevik.library.j7.j view) {
        // Receives wallet amounts already formatted to text by p.d.
        super(1, view, com.synevik.library.j7.j.class, "setWalletMoney", "setWalletMoney(Ljava/lang/String;)V", 0);
    }
}
