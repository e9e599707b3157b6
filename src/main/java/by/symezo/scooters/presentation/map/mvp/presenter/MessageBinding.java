/*
 * Bridges an Integer value to the view's j method; the constructor registers the t instance as
 * receiver, and invoke returns r.a after forwarding.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MessageBinding extends j implements l<Integer, r> {

    public MessageBinding(t controller) {
        super(1, controller, t.class, "message", "message(I)V", 0);
    }

    @Override
    public r invoke(Integer message) {
        ((t) this.receiver).j(message);
        return r.a;
    }
}
