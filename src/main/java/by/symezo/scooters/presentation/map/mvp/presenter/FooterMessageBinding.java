/*
 * Adapts a t view into a one-argument callable: each Integer passed to invoke is forwarded to the
 * view's Y2, and r.a is returned as the result.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class FooterMessageBinding extends j implements l<Integer, r> {

    public FooterMessageBinding(t controller) {
        super(1, controller, t.class, "footerMessage", "footerMessage(I)V", 0);
    }

    @Override
    public r invoke(Integer footerMessage) {
        ((t) this.receiver).Y2(footerMessage);
        return r.a;
    }
}
