/*
 * Wraps a view as a function: invoke casts its argument to String, calls k on the receiver and
 * returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ShowErrorMessageFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        String message = (String) value;
        ((com.synevik.library.j7.j) receiver).k(message);
        return r.a;
    }

    public ShowErrorMessageFunction(com.synevik.library.j7.j view) {
        // Receives the merged general error stream after m.b0 has mapped each Throwable.
        super(1, view, com.synevik.library.j7.j.class, "showError", "showError(Ljava/lang/String;)V", 0);
    }
}
