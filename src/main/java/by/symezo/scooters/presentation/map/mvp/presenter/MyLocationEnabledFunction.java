/*
 * Function object bound to a view. It unboxes each Boolean and passes it to e4, and a null item
 * would throw. The presenter feeds it the ready-gated permission flag.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MyLocationEnabledFunction extends j implements l {
    @Override
    public Object invoke(Object o) {
        boolean enabled = (Boolean) o;
        ((a) receiver).e4(enabled);
        return r.a;
    }

    public MyLocationEnabledFunction(a view) {
        super(1, view, a.class, "mapMyLocationEnabled", "mapMyLocationEnabled(Z)V", 0);
    }
}
