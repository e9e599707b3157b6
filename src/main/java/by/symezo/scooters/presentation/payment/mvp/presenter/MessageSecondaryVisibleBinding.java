/*
 * One-argument function that forwards a Boolean to n1 on the h view. It carries the hint
 * visibility that PaymentSuccessPresenter derives per mode.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.h;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MessageSecondaryVisibleBinding extends j implements l {
    public MessageSecondaryVisibleBinding(h view) {
        super(1, view, h.class, "messageSecondaryVisible", "messageSecondaryVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing fails with NullPointerException if the stream ever emits null.
        boolean visible = (Boolean) value;
        ((h) this.receiver).n1(visible);
        return r.a;
    }
}
