/*
 * Function object bound to a view. It forwards each MapMove to the view's z method and returns
 * r.a. Its base j receives the view under the name moveMap.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MoveMapFunction extends j implements l {
    @Override
    public Object invoke(Object o) {
        MapPresenter.MapMove move = (MapPresenter.MapMove) o;
        ((a) receiver).z(move);
        return r.a;
    }

    public MoveMapFunction(a view) {
        super(1, view, a.class, "moveMap",
                "moveMap(Lby/symezo/scooters/presentation/map/mvp/presenter/MapPresenter$MapMove;)V", 0);
    }
}
