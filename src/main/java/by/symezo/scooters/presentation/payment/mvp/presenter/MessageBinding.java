/*
 * One-argument function that forwards a String to u on the PaymentSuccessPresenter view type h.
 * That presenter feeds it the mode-dependent message text.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.h;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MessageBinding extends j implements l {
    public MessageBinding(h view) {
        super(1, view, h.class, "message", "message(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // A non-String value throws ClassCastException at this cast.
        String text = (String) value;
        ((h) this.receiver).u(text);
        return r.a;
    }
}
