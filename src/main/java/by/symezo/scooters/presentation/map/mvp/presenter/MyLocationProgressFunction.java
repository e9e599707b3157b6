/*
 * Function object bound to a view. It unboxes each Boolean and passes it to h3, and a null item
 * would throw. The presenter feeds it the combined location progress stream.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MyLocationProgressFunction extends j implements l {
    @Override
    public Object invoke(Object o) {
        boolean visible = (Boolean) o;
        ((a) receiver).h3(visible);
        return r.a;
    }

    public MyLocationProgressFunction(a view) {
        super(1, view, a.class, "myLocationProgressVisible", "myLocationProgressVisible(Z)V", 0);
    }
}
