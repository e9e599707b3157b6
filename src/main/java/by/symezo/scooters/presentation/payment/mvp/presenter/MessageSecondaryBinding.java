/*
 * One-argument function that passes a string resource id to N on the h view.
 * PaymentSuccessPresenter feeds it ids from ModeResourceMapper.hintMapper.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.h;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MessageSecondaryBinding extends j implements l {
    public MessageSecondaryBinding(h view) {
        super(1, view, h.class, "messageSecondary", "messageSecondary(I)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Accepting any Number keeps the Integer ids from the mapper working. A null value throws
        // NullPointerException.
        int resId = ((Number) value).intValue();
        ((h) this.receiver).N(resId);
        return r.a;
    }
}
