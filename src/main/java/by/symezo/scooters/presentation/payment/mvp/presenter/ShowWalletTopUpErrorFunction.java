/*
 * Wraps a view as a function: invoke casts its argument to String, calls a4 on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ShowWalletTopUpErrorFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        String message = (String) value;
        ((com.synevik.library.j7.j) receiver).a4(message);
        return r.a;
    }

    public ShowWalletTopUpErrorFunction(com.synevik.library.j7.j view) {
        // Used only for top-up failures mapped by m.a0, kept apart from the general error stream.
        super(1, view, com.synevik.library.j7.j.class, "showWalletTopUpError", "showWalletTopUpError(Ljava/lang/String;)V", 0);
    }
}
