/*
 * Adapter that casts its input to String, checks it with k.e under the name p1, passes it to k on
 * the receiver and returns r.a.
 */
package by.symezo.scooters.presentation.login;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;
import com.synevik.library.s6.m;

public final class ShowErrorFunction extends j implements l {
    public ShowErrorFunction(m viewState) {
        super(1, viewState, m.class, "showError", "showError(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // In the presenter the message is the text built from a failure response and the
        // resources.
        String message = (String) value;
        k.e(message, "p1");
        ((m) this.receiver).k(message);
        return r.a;
    }
}
