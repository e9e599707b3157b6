/*
 * One-argument function that forwards a Boolean to c on the h view. PaymentSuccessPresenter
 * subscribes it to featureFlagManager.a(), as the error screen does with its own binding.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.h;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class SuccessMasterpassLogoVisibleBinding extends j implements l {
    public SuccessMasterpassLogoVisibleBinding(h view) {
        super(1, view, h.class, "masterpassLogoVisible", "masterpassLogoVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing throws NullPointerException on a null value.
        boolean visible = (Boolean) value;
        ((h) this.receiver).c(visible);
        return r.a;
    }
}
