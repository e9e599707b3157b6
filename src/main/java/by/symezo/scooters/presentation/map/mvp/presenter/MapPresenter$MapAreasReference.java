/*
 * Calls method W1 on an inherited receiver cast to com.synevik.library.c7.l, passing the List
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

import java.util.List;

public final class MapPresenter$MapAreasReference extends j implements l {
    public MapPresenter$MapAreasReference(com.synevik.library.c7.l view) {
        // The superclass receives the name mapAreas and the JVM descriptor (Ljava/util/List;)V,
        // which means one List in and void out.
        super(1, view, com.synevik.library.c7.l.class, "mapAreas", "mapAreas(Ljava/util/List;)V", 0);
    }

    @Override
    public final Object invoke(Object areas) {
        ((com.synevik.library.c7.l) this.receiver).W1((List) areas);
        return r.a;
    }
}
