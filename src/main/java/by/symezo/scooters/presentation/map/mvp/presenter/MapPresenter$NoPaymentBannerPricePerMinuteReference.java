/*
 * Calls method T on an inherited receiver cast to com.synevik.library.c7.l, passing the String
 * argument, and returns r.a once the call completes.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$NoPaymentBannerPricePerMinuteReference extends j implements l {
    public MapPresenter$NoPaymentBannerPricePerMinuteReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "noPaymentBannerPricePerMinute", "noPaymentBannerPricePerMinute(Ljava/lang/String;)V", 0);
    }

    /**
     * The String cast accepts null, so a null argument reaches T unchanged. An argument of any
     * other type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object price) {
        ((com.synevik.library.c7.l) this.receiver).T((String) price);
        return r.a;
    }
}
