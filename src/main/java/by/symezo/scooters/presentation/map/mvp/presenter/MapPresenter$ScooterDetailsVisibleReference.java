/*
 * Calls method g3 on an inherited receiver cast to com.synevik.library.c7.l with the unboxed
 * Boolean argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$ScooterDetailsVisibleReference extends j implements l {
    public MapPresenter$ScooterDetailsVisibleReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "scooterDetailsVisible", "scooterDetailsVisible(Z)V", 0);
    }

    /**
     * Unboxing with booleanValue means a null argument throws NullPointerException before g3 is
     * called.
     */
    @Override
    public final Object invoke(Object visible) {
        ((com.synevik.library.c7.l) this.receiver).g3(((Boolean) visible).booleanValue());
        return r.a;
    }
}
