/*
 * Calls method X1 on an inherited receiver cast to com.synevik.library.c7.l with the unboxed
 * Boolean argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$UnpaidBillsBannerVisibleReference extends j implements l {
    public MapPresenter$UnpaidBillsBannerVisibleReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "unpaidBillsBannerVisible", "unpaidBillsBannerVisible(Z)V", 0);
    }

    /**
     * booleanValue unboxes the argument, so a null argument throws NullPointerException before X1
     * is reached.
     */
    @Override
    public final Object invoke(Object visible) {
        ((com.synevik.library.c7.l) this.receiver).X1(((Boolean) visible).booleanValue());
        return r.a;
    }
}
