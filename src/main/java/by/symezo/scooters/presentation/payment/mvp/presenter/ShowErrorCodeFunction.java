/*
 * Wraps a view as a function: invoke accepts any Number, converts it with intValue, passes that
 * resource id to S0 and returns r.a.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ShowErrorCodeFunction extends j implements l {
    @Override
    public Object invoke(Object value) {
        int messageRes = ((Number) value).intValue();
        ((com.synevik.library.j7.j) receiver).S0(messageRes);
        return r.a;
    }

    public ShowErrorCodeFunction(com.synevik.library.j7.j view) {
        // Fed only by SelectTopUpErrorMapper output.
        super(1, view, com.synevik.library.j7.j.class, "showError", "showError(I)V", 0);
    }
}
