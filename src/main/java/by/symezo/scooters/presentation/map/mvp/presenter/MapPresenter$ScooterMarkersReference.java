/*
 * Calls method R2 on an inherited receiver cast to com.synevik.library.c7.l with the List
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

import java.util.List;

public final class MapPresenter$ScooterMarkersReference extends j implements l {
    public MapPresenter$ScooterMarkersReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "scooterMarkers", "scooterMarkers(Ljava/util/List;)V", 0);
    }

    /**
     * The raw List cast checks only the container type, so the element types are not verified
     * here.
     */
    @Override
    public final Object invoke(Object markers) {
        ((com.synevik.library.c7.l) this.receiver).R2((List) markers);
        return r.a;
    }
}
