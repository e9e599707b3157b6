/*
 * Callable wrapper around a t view: invoke forwards each Boolean to g1 on the receiver captured in
 * the constructor, then returns r.a as its result.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class MessageVisibleBinding extends j implements l<Boolean, r> {

    public MessageVisibleBinding(t controller) {
        super(1, controller, t.class, "messageVisible", "messageVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean messageVisible) {
        ((t) this.receiver).g1(messageVisible);
        return r.a;
    }
}
