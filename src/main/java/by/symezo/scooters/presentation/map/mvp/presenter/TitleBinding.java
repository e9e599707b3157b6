/*
 * Forwards an Integer from invoke to the view's h method, using the t passed to the constructor as
 * receiver, and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class TitleBinding extends j implements l<Integer, r> {

    public TitleBinding(t controller) {
        super(1, controller, t.class, "title", "title(I)V", 0);
    }

    @Override
    public r invoke(Integer title) {
        ((t) this.receiver).h(title);
        return r.a;
    }
}
