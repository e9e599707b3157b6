/*
 * Wraps a t view so a String can be delivered to its K2 method through invoke, which returns r.a
 * after the call completes.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class PauseTimeBinding extends j implements l<String, r> {

    public PauseTimeBinding(t controller) {
        super(1, controller, t.class, "pauseTime", "pauseTime(Ljava/lang/String;)V", 0);
    }

    @Override
    public r invoke(String pauseTime) {
        ((t) this.receiver).K2(pauseTime);
        return r.a;
    }
}
