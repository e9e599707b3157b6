/*
 * One-argument function that forwards a Boolean to c on an f receiver. PaymentErrorPresenter
 * subscribes it to the featureFlagManager.a() stream.
 */
package by.symezo.scooters.presentation.payment.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.j7.f;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MasterpassLogoVisibleBinding extends j implements l {
    public MasterpassLogoVisibleBinding(f view) {
        super(1, view, f.class, "masterpassLogoVisible", "masterpassLogoVisible(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing throws NullPointerException on a null value.
        boolean visible = (Boolean) value;
        ((f) this.receiver).c(visible);
        return r.a;
    }
}
