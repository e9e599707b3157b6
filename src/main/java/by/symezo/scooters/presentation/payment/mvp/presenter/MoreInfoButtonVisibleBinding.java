/*
 * One-argument function that forwards a Boolean to U1 on the f receiver. PaymentErrorPresenter
 * feeds it the combined mode-and-flag result.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.f;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MoreInfoButtonVisibleBinding extends j implements l {
    public MoreInfoButtonVisibleBinding(f view) {
        super(1, view, f.class, "moreInfoButtonVisible", "moreInfoButtonVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing throws NullPointerException if a null value arrives.
        boolean visible = (Boolean) value;
        ((f) this.receiver).U1(visible);
        return r.a;
    }
}
