/*
 * Routes a Boolean to the view's l1 method: the constructor registers the t as receiver, and
 * invoke casts it back, calls l1 and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class TotalVisibleBinding extends j implements l<Boolean, r> {

    public TotalVisibleBinding(t controller) {
        super(1, controller, t.class, "totalVisible", "totalVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean totalVisible) {
        ((t) this.receiver).l1(totalVisible);
        return r.a;
    }
}
