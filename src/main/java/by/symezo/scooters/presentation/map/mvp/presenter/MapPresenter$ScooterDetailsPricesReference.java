/*
 * Calls method g4 on an inherited receiver cast to com.synevik.library.c7.l with the String
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$ScooterDetailsPricesReference extends j implements l {
    public MapPresenter$ScooterDetailsPricesReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "scooterDetailsPrices", "scooterDetailsPrices(Ljava/lang/String;)V", 0);
    }

    /**
     * Null passes through the String cast to g4, while any other type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object prices) {
        ((com.synevik.library.c7.l) this.receiver).g4((String) prices);
        return r.a;
    }
}
