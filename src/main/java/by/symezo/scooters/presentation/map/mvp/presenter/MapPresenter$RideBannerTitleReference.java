/*
 * Calls method o1 on an inherited receiver cast to com.synevik.library.c7.l with the String
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$RideBannerTitleReference extends j implements l {
    public MapPresenter$RideBannerTitleReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "rideBannerTitle", "rideBannerTitle(Ljava/lang/String;)V", 0);
    }

    /**
     * A null title reaches o1 as null, because the String cast accepts it.
     */
    @Override
    public final Object invoke(Object title) {
        ((com.synevik.library.c7.l) this.receiver).o1((String) title);
        return r.a;
    }
}
