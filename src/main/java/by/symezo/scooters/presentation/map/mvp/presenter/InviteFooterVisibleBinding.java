/*
 * Lets the presenter push a Boolean into the view: invoke casts the receiver stored by the
 * superclass to t, calls N2 with the flag and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class InviteFooterVisibleBinding extends j implements l<Boolean, r> {

    public InviteFooterVisibleBinding(t controller) {
        super(1, controller, t.class, "inviteFooterVisible", "inviteFooterVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean inviteFooterVisible) {
        ((t) this.receiver).N2(inviteFooterVisible);
        return r.a;
    }
}
