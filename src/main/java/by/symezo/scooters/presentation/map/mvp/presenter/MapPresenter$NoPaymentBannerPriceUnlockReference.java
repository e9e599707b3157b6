/*
 * Calls method t4 on an inherited receiver cast to com.synevik.library.c7.l with the String
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$NoPaymentBannerPriceUnlockReference extends j implements l {
    public MapPresenter$NoPaymentBannerPriceUnlockReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "noPaymentBannerPriceUnlock", "noPaymentBannerPriceUnlock(Ljava/lang/String;)V", 0);
    }

    /**
     * Casting to String passes null through to t4. An argument of another type throws
     * ClassCastException before the call.
     */
    @Override
    public final Object invoke(Object price) {
        ((com.synevik.library.c7.l) this.receiver).t4((String) price);
        return r.a;
    }
}
