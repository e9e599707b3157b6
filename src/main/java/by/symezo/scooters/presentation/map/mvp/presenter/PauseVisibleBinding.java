/*
 * Forwards a Boolean from invoke to I2 on the t instance given at construction and returns r.a, so
 * it fits the one-argument l interface.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class PauseVisibleBinding extends j implements l<Boolean, r> {

    public PauseVisibleBinding(t controller) {
        super(1, controller, t.class, "pauseVisible", "pauseVisible(Z)V", 0);
    }

    @Override
    public r invoke(Boolean pauseVisible) {
        ((t) this.receiver).I2(pauseVisible);
        return r.a;
    }
}
