/*
 * Function object bound to a c7.l view that casts its value to String and passes it through k.e
 * with the label p1. It then hands the value to the view's T2 and returns r.a, under the recorded
 * name rideDuration.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class RideDurationAdapter extends j implements l {
    public RideDurationAdapter(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "rideDuration", "rideDuration(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        String str = (String) value;
        k.e(str, "p1");
        ((com.synevik.library.c7.l) this.receiver).T2(str);
        return r.a;
    }
}
