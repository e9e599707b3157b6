/*
 * Lets a one-argument callback drive the view. Invoke forwards each Boolean it receives to the
 * view's W0 method.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenterBookingsBannerFn extends j implements l {
    /**
     * Unboxing throws NullPointerException when the incoming value is null.
     */
    @Override
    public Object invoke(Object value) {
        ((com.synevik.library.c7.l) this.receiver).W0(((Boolean) value).booleanValue());
        return r.a;
    }

    public MapPresenterBookingsBannerFn(com.synevik.library.c7.l view) {
        // Passes the arity 1, the view as receiver, and the name and signature strings up to the
        // superclass.
        super(1, view, com.synevik.library.c7.l.class, "bookingsBannerVisible", "bookingsBannerVisible(Z)V", 0);
    }
}
