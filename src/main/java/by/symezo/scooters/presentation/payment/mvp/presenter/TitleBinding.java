/*
 * One-argument function that passes a title string resource id to h on the h view. It is fed by
 * ModeResourceMapper.titleMapper in PaymentSuccessPresenter.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.h;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class TitleBinding extends j implements l {
    public TitleBinding(h view) {
        super(1, view, h.class, "title", "title(I)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is accepted; a null value throws NullPointerException.
        int resId = ((Number) value).intValue();
        ((h) this.receiver).h(resId);
        return r.a;
    }
}
