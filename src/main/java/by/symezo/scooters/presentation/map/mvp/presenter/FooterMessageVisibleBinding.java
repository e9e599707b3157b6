/*
 * Wraps a t view as a one-argument callable whose invoke forwards each Boolean to F0 and returns
 * r.a, so the presenter can hand it to a subscription.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class FooterMessageVisibleBinding extends j implements l<Boolean, r> {

    public FooterMessageVisibleBinding(t controller) {
        super(1, controller, t.class, "footerMessageVisible", "footerMessageVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean footerMessageVisible) {
        ((t) this.receiver).F0(footerMessageVisible);
        return r.a;
    }
}
