/*
 * Wraps a c7.l receiver as a one-argument function on q5.l, registered as promoBanner with its
 * descriptor. invoke hands the value to k.e with the label "p1", then passes it to B2 on the
 * receiver and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class PromoBannerAdapter extends j implements l<com.synevik.library.q5.l, r> {
    public PromoBannerAdapter(com.synevik.library.c7.l lVar) {
        super(1, lVar, com.synevik.library.c7.l.class, "promoBanner", "promoBanner(Lby/symezo/scooters/network/dto/Promo;)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(com.synevik.library.q5.l promo) {
        com.synevik.library.q5.l p1 = promo;
        k.e(p1, "p1");
        ((com.synevik.library.c7.l) this.receiver).B2(p1);
        return r.a;
    }
}
