/*
 * Calls method v0 on an inherited receiver cast to com.synevik.library.c7.l with the String
 * argument, then returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MapPresenter$UnpaidBillsBannerTitleReference extends j implements l {
    public MapPresenter$UnpaidBillsBannerTitleReference(com.synevik.library.c7.l view) {
        super(1, view, com.synevik.library.c7.l.class, "unpaidBillsBannerTitle", "unpaidBillsBannerTitle(Ljava/lang/String;)V", 0);
    }

    /**
     * The String cast lets null through to v0 unchanged, and an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object title) {
        ((com.synevik.library.c7.l) this.receiver).v0((String) title);
        return r.a;
    }
}
